/*
 * Holds speed-limit notes and filters their texts by scope. Country notes have both vehicle and
 * road UNKNOWN, and vehicle notes fix only the vehicle. Road notes match one road, either for the
 * given vehicle or for any vehicle. Notes with null text are dropped.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SpeedLimitNotes (val list: Collection<SpeedLimitNote>) {

    fun notesForCountry(): List<String> {
        return list
            .filter { it.vehicle == VehicleType.UNKNOWN && it.road == Road.UNKNOWN }
            .mapNotNull { it.text }
    }

    fun notesForVehicle(vehicle: VehicleType): List<String> {
        return list
            .filter { it.road == Road.UNKNOWN && it.vehicle == vehicle }
            .mapNotNull { it.text }
    }

    fun notesForVehicleAndUnknownOnRoad(vehicle: VehicleType, road: Road): List<String> {
        return list
            .filter { it.road == road && (it.vehicle == vehicle || it.vehicle == VehicleType.UNKNOWN) }
            .mapNotNull { it.text }
    }
}
