/*
 * Wraps the "country_codes" JSON array as a list of CountryCode, empty when the key is absent.
 */
package de.renmeno.mobile.countryinfocomponent

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CountryCodeDocument(
    @Json(name = "country_codes")
    val countryCodes: List<CountryCode> = emptyList(),
)
