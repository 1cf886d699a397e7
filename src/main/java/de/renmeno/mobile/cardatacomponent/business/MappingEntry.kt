/*
 * Pairs a JSON master value with an own value, both required strings.
 */
package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MappingEntry(
    @Json(name = "master") val key: String,
    @Json(name = "own") val own: String
)
