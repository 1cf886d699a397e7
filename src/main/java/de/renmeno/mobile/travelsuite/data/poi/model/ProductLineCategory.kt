/*
 * Pairs an optional product line with its list of POI categories, serialized under the JSON names
 * productline and categories.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class ProductLineCategory(
    @Json(name = "productline")
    val productLine: ProductLine?,
    @Json(name = "categories")
    val categories: List<PoiCategory>
) : Serializable
