package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents an Address
 */
@JsonClass(generateAdapter = true)
data class Address(
    @Json(name = "Postfach")
    val poBox: String? = null,
    @Json(name = "InternetText")
    val internetText: String? = null,
    @Json(name = "PAOrt")
    val poPlace: String? = null,
    @Json(name = "Koordinate")
    val coordinate: Coordinate? = null,
    @Json(name = "PAPLZ")
    val poPlz: String? = null,
    @Json(name = "Ort")
    val place: String? = null,
    @Json(name = "Mail")
    val mail: Any? = null,
    @Json(name = "Hinweis")
    val note: Any? = null,
    @Json(name = "LKZ")
    val lKZ: String? = null,
    @Json(name = "Internet")
    val internet: String? = null,
    @Json(name = "Adr1")
    val adr1: String? = null,
    @Json(name = "Adr2")
    val adr2: Any? = null,
    @Json(name = "Fax")
    val fax: Any? = null,
    @Json(name = "ZipPos")
    val zipPos: Int? = null,
    @Json(name = "Telefon")
    val telefon: String? = null,
    @Json(name = "Strasse")
    val street: String? = null,
    @Json(name = "PLZ")
    val zipCode: String? = null
)
