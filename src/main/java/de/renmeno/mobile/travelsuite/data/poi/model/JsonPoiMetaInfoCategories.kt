/*
 * Wraps the list read from the categories key; the list is nullable, so it may be missing.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@Keep
@JsonClass(generateAdapter = true)
data class JsonPoiMetaInfoCategories(
    @JsonName(name = "categories")
    val categories: List<JsonPoiCategory>?
)
