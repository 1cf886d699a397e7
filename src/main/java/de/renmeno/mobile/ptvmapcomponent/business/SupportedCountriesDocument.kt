/*
 * Root document for the supported-country list; an absent list defaults to empty.
 */
package de.renmeno.mobile.ptvmapcomponent.business

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportedCountriesDocument(
  @Json(name = "supportedCountries")
  val supportedCountries: List<SupportedCountry> = emptyList()
)
