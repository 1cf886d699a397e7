/*
 * Holds an address and optional coordinates read from JSON; every property is nullable and
 * defaults to null, so any subset of keys, even none, gives a valid object.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuftragLocation(

    @Json(name = "city")
    val city: String? = null,

    @Json(name = "street")
    val street: String? = null,

    @Json(name = "houseNumber")
    val houseNumber: String? = null,

    @Json(name = "country")
    val country: String? = null,

    @Json(name = "postalCode")
    val postalCode: String? = null,

    @Json(name = "latitude")
    val latitude: Double? = null,

    @Json(name = "longitude")
    val longitude: Double? = null
)
