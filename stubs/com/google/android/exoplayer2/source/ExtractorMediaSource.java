/* Stand-in for ExoPlayer 2.8-2.11 (com.google.android.exoplayer:exoplayer-core/-ui; no build of
 * that API is served, and video decoding is a renderer that is not rebuilt): media at a URI. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource implements MediaSource {
    public final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, Object eventHandler, Object eventListener) {
        this.uri = uri;
    }
}
