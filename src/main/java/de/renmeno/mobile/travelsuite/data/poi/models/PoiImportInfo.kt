/*
 * Pairs a PoiImportInfo id with its PoiDataProvider, read from the JSON keys id and
 * externalDataProvider. Both are non-null.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiImportInfo(
    @Json(name = "id")
    val id: String,
    @Json(name = "externalDataProvider")
    val dataProvider: PoiDataProvider
)
