/*
 * Vehicle kinds that speed-limit notes can target; UNKNOWN marks a note not tied to any one
 * vehicle.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class VehicleType {
    CAR,
    CAMPER_LIGHT,
    CAMPER_HEAVY,
    CAR_W_TRAILER,
    MOTORCYCLE,
    UNKNOWN;

    companion object
}
