package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A titled block of country information entries.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CountryInformationBlockContent(
    val title: String?,
    val entries: List<CountryInformationBodyContent>,
)
