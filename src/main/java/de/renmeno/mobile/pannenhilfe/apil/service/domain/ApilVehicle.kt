/*
 * Holds vehicle data under German JSON keys set by @Json; every property is nullable and defaults
 * to null, so any key may be absent, and @JsonClass makes Moshi use ApilVehicleJsonAdapter.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ApilVehicle(
    @Json(name = "Marke") val brand: String? = null,
    @Json(name = "Baureihe") val series: String? = null,
    @Json(name = "Modell") val model: String? = null,
    @Json(name = "Art") val type: Int? = null,
    @Json(name = "Kennzeichen") val licensePlate: String? = null,
    @Json(name = "Farbe") val color: Int? = null,
    @Json(name = "Erstzulassung") val firstRegistered: String? = null,
    @Json(name = "Getriebe") val transmission: Int? = null,
    @Json(name = "Kraftstoff") val fuel: Int? = null,
    @Json(name = "TetKey") val tetKey: String? = null
)
