/*
 * Holds an optional integer id read from the id key of a JSON object.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonPoiProductline(@Json(name = "id")
val id: Int?)
