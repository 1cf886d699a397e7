/*
 * Holds a point-of-interest contact read from JSON: a contact name, first and last name, and an
 * address, all nullable.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiContact(
    @Json(name = "contactName")
    val name: String?,
    @Json(name = "firstname")
    val firstname: String?,
    @Json(name = "lastname")
    val lastname: String?,
    @Json(name = "address")
    val address: PoiAddress?
)
