/*
 * Holds a POI's product line and a free-form data map, which are read and written under the JSON
 * names productline and data.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiMetaInfo(
    @Json(name = "productline")
    val productLine: JsonPoiProductLine?,
    @Json(name = "data")
    val data: Map<String, Any>?
) {
    companion object {
        const val ENTITY_TYPE_KEY = "_entityType"
    }
}
