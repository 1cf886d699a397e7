/*
 * Holds an optional region id, mapped from the JSON key "id".
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GeoRegion(
    @Json(name = "id")
    val id: Int? = null
)
