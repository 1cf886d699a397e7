/*
 * Holds five optional strings that describe an external data provider, each read from the JSON key
 * of the same name.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiDataProvider(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "importSource")
    val importSource: String?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "logo")
    val logo: String?,
)
