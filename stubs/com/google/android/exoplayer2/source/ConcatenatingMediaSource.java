/* Stand-in for ExoPlayer 2.8-2.11 (com.google.android.exoplayer:exoplayer-core/-ui; no build of
 * that API is served, and video decoding is a renderer that is not rebuilt): media played one after
 * another. */
package com.google.android.exoplayer2.source;

import java.util.Arrays;
import java.util.List;

public class ConcatenatingMediaSource implements MediaSource {
    public final List<MediaSource> sources;

    public ConcatenatingMediaSource(MediaSource... sources) {
        this.sources = Arrays.asList(sources);
    }
}
