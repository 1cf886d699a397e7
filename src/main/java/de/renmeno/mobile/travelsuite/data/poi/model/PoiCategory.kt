/*
 * Holds a category's optional numeric id and required name, read from the JSON keys id and name.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class PoiCategory(
    @Json(name = "id") val categoryId: Int? = null,
    @Json(name = "name") val name: String
) : Serializable
