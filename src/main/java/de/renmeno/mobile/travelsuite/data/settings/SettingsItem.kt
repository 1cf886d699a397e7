package de.renmeno.mobile.travelsuite.data.settings

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
/**
 * Base class for all settings
 * items concrete implementation needs to be annotated with [Keep]
 * and [JsonClass] to be serializeable!.
 * */
abstract class SettingsItem(@property:Json(name = SETTINGS_TYPE_KEY) var settingsType: SettingsType) {
    companion object {
        /**
         * This must stay equal to the "settingsType" key written and read by the generated
         * adapters.
         */
        const val SETTINGS_TYPE_KEY: String = "settingsType"
    }
}
