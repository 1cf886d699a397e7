package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import json.JsonClass
import json.JsonName

/**
 * A missing or null key leaves categories null, which differs from an empty list.
 */
@Keep
@JsonClass(generateAdapter = true)
data class JsonPoiMetaInfoCategories(
    @JsonName(name = "categories")
    val categories: List<JsonPoiCategory>?
)
