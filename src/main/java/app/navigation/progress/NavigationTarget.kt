package app.navigation.progress

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import navigation.NavigationHandler

/**
 * The navigation view's state: its lifecycle owner and handler, whether a route is active, and the
 * location filter that buffers good fixes (at most one each 10 s) until a pending flush sends them.
 */
class NavigationTarget {
    var owner: LifecycleOwner? = null
    var navigationHandler: NavigationHandler? = null
    var isRouteActive: Boolean = false
    var enabled: Boolean = false
    var lastFilteredTime: Long = 0L
    var buffer: LocationBuffer? = null
    var pendingFlush: FlushRunnable? = null
    val handler: Handler = Handler(Looper.getMainLooper())

    /** Ends the route: nothing buffered is flushed any more. */
    fun e() {
        isRouteActive = false
        pendingFlush?.let { handler.removeCallbacks(it) }
        pendingFlush = null
    }
}
