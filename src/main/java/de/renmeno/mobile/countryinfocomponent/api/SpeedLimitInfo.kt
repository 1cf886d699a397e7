/*
 * Holds speed limit texts keyed by vehicle type, then road, with lookups returning null where
 * either key is absent.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SpeedLimitInfo(val map: Map<VehicleType, Map<Road, String>>) {

    fun speedLimitFor(vehicle: VehicleType, road: Road): String? {
        return map[vehicle]?.get(road)
    }

    fun speedLimitFor(vehicle: VehicleType): Map<Road, String>? = map[vehicle]
}
