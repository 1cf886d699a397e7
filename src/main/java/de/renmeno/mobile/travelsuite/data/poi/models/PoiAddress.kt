/*
 * Holds the postal and contact details of a point of interest as read from JSON, with every field
 * nullable so any subset may be present.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiAddress(
    @Json(name = "street")
    val street: String?,
    @Json(name = "streetNo")
    val streetNo: String?,
    @Json(name = "zipcode")
    val zipCode: String?,
    @Json(name = "city")
    val city: String?,
    @Json(name = "country")
    val country: String?,
    @Json(name = "phone1")
    val phoneNumber: String?,
    @Json(name = "phone2")
    val phoneNumberAlternative: String?,
    @Json(name = "fax")
    val fax: String?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "homepage")
    val homepage: Map<String, String>?,
    @Json(name = "homepageLinkText")
    val homepageText: Map<String, String>?
)
