/*
 * Describes one country in the phone prefix list: its name, two ISO codes, flag, a featured marker
 * with sort position, and the dialling code. All properties are nullable, so absent JSON keys
 * yield null.
 */
package de.renmeno.mobile.pannenhilfe.apil.prefixes

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PrefixInfo(
        @Json(name = "countryName") val countryName: String?,

        @Json(name = "ISO2") val iso2: String?,
        @Json(name = "ISO3") val iso3: String?,
        /**
         * Flag of country
         */
        @Json(name = "flag") val flag: String?,
        @Json(name = "featured") val featured: Boolean?,
        /**
         * Position to order the prefixes in the list
         */
        @Json(name = "featuredOrder") val featuredOrder: Int?,
        @Json(name = "PhoneCountryCode") val phoneCountryCode: String?
)
