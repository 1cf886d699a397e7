package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Text consisting of paragraph snippets and references to [CountryInfoUrl]s.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CountryInformationBodyContent(
    val content: String?,
    val urls: List<CountryInfoUrl> = emptyList(),
)
