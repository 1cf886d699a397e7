/*
 * Holds an optional opening-hours block read from and written to JSON under the key
 * openingHoursInformation.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AddressbaseOpeningHoursInformation(
    @Json(name = "openingHoursInformation")
    val openingHoursInformation: OpeningHoursInformation?
)
