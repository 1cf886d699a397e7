/*
 * Names each kind of setting and maps it to the string key stored as settingsType in the saved
 * JSON.
 */
package de.renmeno.mobile.travelsuite.data.settings

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class SettingsType {
    @Json(name = SETTINGS_TYPE_FONT_SCALING_KEY)
    FONT_SCALING;

    companion object {
        const val SETTINGS_TYPE_FONT_SCALING_KEY = "font_scaling"

        /**
         * Null or unrecognised text gives null.
         */
        fun fromString(text: String?): SettingsType? = when (text) {
            SETTINGS_TYPE_FONT_SCALING_KEY -> FONT_SCALING
            else -> null
        }
    }

}
