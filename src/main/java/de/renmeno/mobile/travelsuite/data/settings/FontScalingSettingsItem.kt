/*
 * Settings entry storing the chosen font scaling factor, constructed with type FONT_SCALING.
 */
package de.renmeno.mobile.travelsuite.data.settings

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class FontScalingSettingsItem(val factor: FontScalingFactor) : SettingsItem(SettingsType.FONT_SCALING)
