package de.renmeno.mobile.travelsuite.data.ticket

import com.squareup.moshi.Json as p_2
import com.squareup.moshi.JsonClass as u_2

/**
 * Both fields are non-null with no default, so every JSON object must supply each.
 */
@u_2(generateAdapter = true)
data class VersionedProductId(
    @p_2(name = "min_supported_ver_android") val minSupportedVersion: Int,
    @p_2(name = "product_id") val productId: String
)
