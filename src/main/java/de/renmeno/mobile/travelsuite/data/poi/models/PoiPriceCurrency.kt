package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import h.o.b.Json
import h.o.b.JsonClass

/**
 * The i18nName key is required and must map to a non-null object.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PoiPriceCurrency(
    @Json(name = "i18nName") val name: Map<String, String>
)
