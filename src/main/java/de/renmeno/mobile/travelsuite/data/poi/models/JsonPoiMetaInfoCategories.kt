/*
 * Wraps the optional list of categories found under the categories key of a JSON object.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonPoiMetaInfoCategories(@Json(name = "categories")
val categories: List<JsonPoiCategory>?)
