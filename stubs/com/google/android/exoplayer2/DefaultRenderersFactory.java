/* Stand-in for ExoPlayer 2.8-2.11 (com.google.android.exoplayer:exoplayer-core/-ui; no build of
 * that API is served, and video decoding is a renderer that is not rebuilt): the renderer settings
 * the app passes in. */
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;

    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
    }
}
