package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Class of Emergency numbers, containing different telephone numbers
 * @param general - a string representation of the number to make a general emergency call (e.g. police, ambulance, fire assistance)
 * @param police - a string representation of the number to make a police call
 * @param ambulance - a string representation of the number to make an ambulance call
 * @param firefighters - a string representation of the number to make a firefighters call
 */
@Keep
@JsonClass(generateAdapter = true)
data class EmergencyNumbers (
    val general: String? = null,
    val police: String? = null,
    val ambulance: String? = null,
    val firefighters: String? = null
)
