/*
 * Opens the private CORE_CONFIG shared preferences and builds a Moshi JSON adapter for
 * EndpointsConfig, once, at construction. Both are exposed as public fields, and the class itself
 * reads or writes nothing.
 */
package app.config.storage

import android.content.Context
import android.content.SharedPreferences
import app.navigation.progress.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.config.EndpointsConfig
import logging.createLogger

class CoreConfigPreferences
(context: Context,
 moshi: Moshi) {

    val preferences: SharedPreferences = context.getSharedPreferences("CORE_CONFIG", Context.MODE_PRIVATE)
    val adapter: JsonAdapter<EndpointsConfig> = moshi.adapter(EndpointsConfig::class.java)

    companion object {
        private val logger: Logger = createLogger(byteArrayOf())
    }
}
