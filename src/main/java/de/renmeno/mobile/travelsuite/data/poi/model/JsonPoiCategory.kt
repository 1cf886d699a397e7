/*
 * A category with a required numeric id and an optional map of names keyed by string.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@Keep
@JsonClass(generateAdapter = true)
data class JsonPoiCategory(
    @JsonName(name = "id")
    val id: Int,

    @JsonName(name = "i18nName")
    val name: Map<String, String>?
)
