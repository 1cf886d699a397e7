package com.media.video.surface

import android.view.Surface
import android.view.SurfaceHolder

/**
 * Keeps the surface of a video view's holder while it exists, as [resource]; the video player
 * releases it and clears it when the player is released or destroyed.
 */
class SurfaceManager : SurfaceHolder.Callback {
    var resource: Surface? = null

    override fun surfaceCreated(holder: SurfaceHolder) {
        resource = holder.surface
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        resource = holder.surface
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        resource = null
    }
}
