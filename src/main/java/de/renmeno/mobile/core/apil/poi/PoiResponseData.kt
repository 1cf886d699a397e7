/*
 * Moshi data model for the "Data" object: the list of POI entries found under "Pois".
 */
package de.renmeno.mobile.core.apil.poi

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiResponseData(
    @Json(name = "Pois") val pois: List<PoiEntry>
)
