/*
 * Wraps the PoiDetail that the response carries under the JSON key "Addressbase".
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InfoMaxResponse(
    @Json(name = "Addressbase") val data: PoiDetail
)
