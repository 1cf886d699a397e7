package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One topic followed by a list of information blocks, each with their own collection of entries.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CountryInformationTopicEntry(
    val topic: String?,
    val blocks: List<CountryInformationBlockContent>,
)
