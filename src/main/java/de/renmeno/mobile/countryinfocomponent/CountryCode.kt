/*
 * Holds one country entry; each of its three JSON string fields becomes null when absent or null.
 */
package de.renmeno.mobile.countryinfocomponent

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CountryCode(
    @Json(name = "APICountryCode")
    val adacInternalCode: String?,
    @Json(name = "ISO2")
    val iso2: String?,
    @Json(name = "flag")
    val flag: String?,
)
