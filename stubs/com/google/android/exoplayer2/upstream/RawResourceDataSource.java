/* Stand-in for ExoPlayer 2.8-2.11 (com.google.android.exoplayer:exoplayer-core/-ui; no build of
 * that API is served, and video decoding is a renderer that is not rebuilt): a raw resource as media
 * data, opened by its "rawresource:///id" URI. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

public class RawResourceDataSource implements DataSource {
    private Uri uri;

    public RawResourceDataSource(Context context) {
    }

    @Override
    public long open(DataSpec dataSpec) {
        uri = dataSpec.uri;
        return -1;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        uri = null;
    }
}
