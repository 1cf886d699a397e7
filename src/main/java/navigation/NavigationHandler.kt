package navigation

import android.location.Location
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
 * Sends the navigation's floating car data: the fixes the navigation target buffered, with the
 * driver's vehicle type code, posted as JSON to [url] (the navigation's fcd url). Without a url
 * nothing is sent.
 */
class NavigationHandler {
    var url: String? = null
    private val client = OkHttpClient()

    fun send(locations: List<Location>, vehicleType: Int) {
        val target = url
        if (target.isNullOrEmpty() || locations.isEmpty()) return
        val fixes = JSONArray(locations.map {
            JSONObject().put("lat", it.latitude).put("lon", it.longitude).put("time", it.time)
                .put("speed", it.speed.toDouble()).put("bearing", it.bearing.toDouble()).put("accuracy", it.accuracy.toDouble())
        })
        val body = JSONObject().put("vehicleType", vehicleType).put("locations", fixes).toString()
        val request = Request.Builder().url(target).post(body.toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }
}
