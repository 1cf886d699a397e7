package app.startup

import android.app.Activity
import app.auth.CouchbaseWrapper
import app.auth.StrictLogoutPolicy
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.resources.EmergencyNumbers
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets

/**
 * The core's resources repository (the breakdown screens' ConfigManager): the assistance and
 * emergency numbers of the synced content, and the app's store page.
 */
class EmergencyNumbersRegistrar(
    private val couchbase: CouchbaseWrapper,
    moshi: Moshi,
) {

    // Adapter für EmergencyNumbers vorab anlegen
    private val adapter = moshi.adapter(EmergencyNumbers::class.java)

    val data: EmergencyNumbers
        get() = phoneNumbers()

    /**
     * Reads the content document of type "emergency_phones"; throws when the content holds none.
     */
    fun phoneNumbers(): EmergencyNumbers {
        val document = CouchbaseWrapper.queryDocuments(couchbase, StrictLogoutPolicy.instance, "emergency_phones").first()
        return adapter.fromJsonValue(document.properties)!!
    }

    /**
     * Opens the app's listing in the store app, or on the web when no store app is installed.
     */
    fun goToPlayStore(activity: Activity) = IntentActionPresets.actionOpenPlayStorePage(activity)
}
