/*
 * Holds an optional title and a list of body entries that defaults to empty.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class CountryCallInstruction(
    val title: String? = null,
    val entries: List<CountryInformationBodyContent>? = emptyList()
)
