/*
 * Links a list of MappingEntry values to the source strings read from the JSON name "source".
 */
package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MasterFuelMapping(
    @Json(name = "keys") val keys: List<MappingEntry>,
    @Json(name = "source") val sources: List<String>
)
