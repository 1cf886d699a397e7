/*
 * Waits for the activity's decor view to attach and then hands its root window insets, which may
 * be null, to the callback. On detach it reports missing insets instead. Either event unregisters
 * the listener.
 */
package app.focus

import android.app.Activity
import android.view.View
import android.view.WindowInsets
import nj.GeoJsonTarget

class WindowInsetsListener(
    private val activity: Activity,
    private val callback: GeoJsonTarget,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // Unregistering first means at most one of the two callbacks runs per registration.
        activity.window.decorView.removeOnAttachStateChangeListener(this)

        val insets: WindowInsets? = activity.window.decorView.rootWindowInsets
        callback.onInsetsReceived(insets)
    }

    override fun onViewDetachedFromWindow(v: View) {
        activity.window.decorView.removeOnAttachStateChangeListener(this)
        callback.onInsetsMissing(OfflineRegionProgress())
    }
}
