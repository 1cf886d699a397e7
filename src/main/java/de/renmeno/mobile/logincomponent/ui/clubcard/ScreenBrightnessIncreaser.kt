/*
 * Makes a window fully bright and keeps its screen on while the lifecycle owner is resumed, then
 * restores the earlier state on pause. On resume it records the current brightness and whether
 * FLAG_KEEP_SCREEN_ON was already set. On pause it writes that brightness back and clears the flag
 * only if it was not set before. windowRef is lateinit and must be assigned before the first
 * lifecycle event arrives.
 */
package de.renmeno.mobile.logincomponent.ui.clubcard

import android.view.Window
import android.view.WindowManager

import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import java.lang.ref.WeakReference

class ScreenBrightnessIncreaser : LifecycleObserver {
    /**
     * Held weakly so this observer does not keep the window alive; it is cleared on ON_DESTROY.
     */
    lateinit var windowRef: WeakReference<Window>
    private var originalBrightness: Float = 0.5f
    private var originalWindowFlags: Int = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun cleanUp() {
        windowRef.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun increaseBrightness() {
        windowRef.get()?.run {
            val params = attributes
            // Masking keeps only the keep-screen-on bit, so a nonzero value means the flag was
            // already set.
            originalWindowFlags = params.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            originalBrightness = params.screenBrightness
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // 1.0f is full brightness. The saved value may be the negative "no override" value,
            // and pause writes it back unchanged.
            params.screenBrightness = 1.0f
            attributes = params
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy() {
        windowRef.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun resetBrightness() {
        windowRef.get()?.run {
            val params = attributes
            // Example: if the flag was absent on resume, 0 is saved and the flag is cleared here;
            // if it was present, it stays on.
            if (originalWindowFlags == 0) {
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            params.screenBrightness = originalBrightness
            attributes = params
        }
    }
}
