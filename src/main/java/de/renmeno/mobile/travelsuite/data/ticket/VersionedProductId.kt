/*
 * Pairs a product ID with the lowest Android version number it supports, mapped from snake_case
 * JSON keys.
 */
package de.renmeno.mobile.travelsuite.data.ticket

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionedProductId(
    @Json(name = "min_supported_ver_android") val minSupportedVersion: Int,
    @Json(name = "product_id") val productId: String
)
