/*
 * A product line with an id read from the JSON key "id"; the id may be null.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class JsonPoiProductLine(

    @Json(name = "id")
    val id: Int?
) {}
