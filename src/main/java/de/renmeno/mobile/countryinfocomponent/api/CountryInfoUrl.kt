/*
 * Describes a link with text, a url and two flags, all nullable and without defaults.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CountryInfoUrl(
    val text: String?,
    val url: String?,
    val isEmail: Boolean?,
    val isAdacLink: Boolean?
)
