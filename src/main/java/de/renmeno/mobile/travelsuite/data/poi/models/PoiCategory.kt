/*
 * Names a point-of-interest category; the id may be absent and defaults to null, while the name is
 * required when read from JSON.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class PoiCategory(
    @Json(name = "id")
    val categoryId: Int? = null,
    @Json(name = "name")
    val name: String
): Serializable
