package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 *
 * Represents Call Instructions for [CountryInformationBodyContent]
 *
 */
@JsonClass(generateAdapter = true)
@Keep
data class CallInstructions(
    val withinForeignCountry: CountryInformationBodyContent?,
    val toForeignCountry: CountryInformationBodyContent?,
    val fromForeignCountry: CountryInformationBodyContent?,
)
