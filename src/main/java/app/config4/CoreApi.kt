/*
 * Describes what the core hands to its callers: the config store, preferences, JSON parsing, the
 * content database wrapper, app lifecycle and activity tracking, auth hooks and the API builder.
 * The companion gives static access to AppConfigConstants' shared instance and its encrypted blob.
 * initCore takes the config as a cached JSON string.
 */
package app.config4

import android.content.SharedPreferences

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder

import app.activity2.CurrentActivityTracker
import app.auth.CouchbaseWrapper
import app.config.storage.ConfigStore
import app.lifecycle.AppForegroundTracker
import app.network.AuthSupplier
import app.network.TokenRefresher
import javax.inject.Provider
import app.cycle.ValueCycle
import hostapp.HostAppDetails
import com.squareup.moshi.Moshi

interface CoreApi {
    companion object {
        @JvmField
        val defaults: AppConfigConstants = AppConfigConstants.instance

        /** The core's encrypted blob (AppConfigConstants'). */
        @JvmField
        val encryptedData: ValueCycle = AppConfigConstants.encryptedData
    }

    val configManager: ConfigStore

    val sharedPreferences: SharedPreferences

    fun getHostAppDetails(): HostAppDetails

    val moshi: Moshi

    /**
     * Held as a Provider, so callers get the wrapper on demand through get() and not when the core
     * is built.
     */
    val couchbaseWrapper: Provider<CouchbaseWrapper>

    val appBackgroundDetector: AppForegroundTracker

    val authSessionCallbackHookup: TokenRefresher

    val topmostActivityDetector: CurrentActivityTracker

    val apilRetrofitBuilder: ApilRetrofitBuilder

    val authHookup: AuthSupplier

    fun initCore(cachedConfigJson: String)
}
