package shared.app.feature.breakdown.data.request

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import de.renmeno.mobile.pannenhilfe.apil.service.ActiveServiceRequest

/**
 * Keeps the breakdown request that is under way: the sent request, the assistance's answer and
 * the extra info, stored as JSON in the app's preferences under [KEY_ACTIVE_REQUEST].
 */
class ServiceRequestManager(
    private val preferences: SharedPreferences,
    moshi: Moshi
) {

    private val adapter = moshi.adapter(ActiveServiceRequest::class.java)

    /**
     * The active request, or null when none is stored.
     */
    fun findActiveRequest(): ActiveServiceRequest? =
        preferences.getString(KEY_ACTIVE_REQUEST, null)?.let { adapter.fromJson(it) }

    fun currentRequest(): ActiveServiceRequest? = findActiveRequest()

    companion object {
        const val KEY_ACTIVE_REQUEST = "ACTIVE_SERVICE_REQUEST"
    }
}
