/*
 * Pairs a SimpleCountryInfo with an Instant; both are required and have no defaults.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@Keep
@JsonClass(generateAdapter = true)
data class CountryCacheEntry(
    val countryInfo: SimpleCountryInfo,
    val instant: Instant
)
