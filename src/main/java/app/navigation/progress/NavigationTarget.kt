package app.navigation.progress

import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import navigation.NavigationHandler

/**
 * The navigation view's state: its lifecycle owner and handler, whether a route is active, and the
 * location filter that buffers good fixes (at most one each 10 s) until a pending flush sends them
 * (floating car data: on while [enabled], tagged with the driver's vehicle type code).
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
    var vehicleCode: Int = 0

    /** Switches the sending of the fixes on or off. */
    fun setActive(active: Boolean) {
        enabled = active
    }

    fun setVehicleType(code: Int) {
        vehicleCode = code
    }

    /** Ends the route: nothing buffered is flushed any more. */
    fun e() {
        isRouteActive = false
        pendingFlush?.let { handler.removeCallbacks(it) }
        pendingFlush = null
    }
}

/** The fixes kept since the last flush. */
class LocationBuffer {
    var locations: MutableList<Location> = ArrayList()
}

/** Sends what [target] buffered through its navigation handler (kind 0, the flush) and starts a new buffer. */
class FlushRunnable(val target: NavigationTarget, val kind: Int) : Runnable {
    override fun run() {
        target.pendingFlush = null
        val buffered = target.buffer ?: return
        target.buffer = null
        target.navigationHandler?.send(buffered.locations, target.vehicleCode)
    }
}
