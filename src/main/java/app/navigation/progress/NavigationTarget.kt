package app.navigation.progress

import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import navigation.NavigationHandler
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * The navigation view's state: its lifecycle owner and handler, whether a route is active, and the
 * location filter that buffers good fixes (at most one each 10 s) until a pending flush sends them
 * (floating car data: on while [enabled], posted as JSON with the driver's vehicle type code to
 * [fcdUrl]; without a url nothing is sent).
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
    var fcdUrl: String? = null

    /** Switches the sending of the fixes on or off. */
    fun setActive(active: Boolean) {
        enabled = active
    }

    fun setVehicleType(code: Int) {
        vehicleCode = code
    }

    /** Ends the route: nothing buffered is flushed any more. */
    fun endRoute() {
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
        val url = target.fcdUrl
        if (url.isNullOrEmpty() || buffered.locations.isEmpty()) return
        val fixes = JSONArray(buffered.locations.map {
            JSONObject().put("lat", it.latitude).put("lon", it.longitude).put("time", it.time)
                .put("speed", it.speed.toDouble()).put("bearing", it.bearing.toDouble()).put("accuracy", it.accuracy.toDouble())
        })
        val body = JSONObject().put("vehicleType", target.vehicleCode).put("locations", fixes).toString()
        val request = Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }

    companion object {
        private val client = OkHttpClient()
    }
}
