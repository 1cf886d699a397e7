/*
 * Names one vehicle type and road pair, with optional note text for it.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SpeedLimitNote(
    val vehicle: VehicleType,
    val road: Road,
    val text: String?
)
