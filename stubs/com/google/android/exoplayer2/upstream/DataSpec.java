/* Stand-in for ExoPlayer 2.8-2.11 (com.google.android.exoplayer:exoplayer-core/-ui; no build of
 * that API is served, and video decoding is a renderer that is not rebuilt): where data is read from. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
