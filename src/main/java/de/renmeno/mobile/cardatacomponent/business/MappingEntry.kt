package de.renmeno.mobile.cardatacomponent.business

import h.o.b.Json
import h.o.b.JsonClass

/**
 * The JSON key "master" maps to key. Both fields are required and non-null.
 */
@JsonClass(generateAdapter = true)
data class MappingEntry(
    @Json(name = "master") val key: String,
    @Json(name = "own") val own: String
)
