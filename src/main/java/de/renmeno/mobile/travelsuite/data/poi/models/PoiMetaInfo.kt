/*
 * Pairs an optional product line with a loosely typed data map, both nullable, read from the JSON
 * keys productline and data.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PoiMetaInfo(
        @Json(name = "productline")
        val productline: JsonPoiProductline?,
        @Json(name = "data")
        val data: Map<String, Any>?
){
    companion object {
        const val ENTITY_TYPE_KEY = "_entityType"
    }
}
