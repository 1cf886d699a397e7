/*
 * Holds a parsed JSON document with two required lists: the fuel entries and the mappings that
 * refer to them.
 */
package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MasterFuelDocument(
    @Json(name = "master_fuel_list") val fuelList: List<MasterFuelEntry>,
    @Json(name = "mappings") val mappings: List<MasterFuelMapping>
)
