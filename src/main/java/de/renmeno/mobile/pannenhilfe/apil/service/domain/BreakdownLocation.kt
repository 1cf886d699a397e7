/*
 * Holds one breakdown location as read from or written to JSON, with coordinates, accuracy, fix
 * time, postal address, geocoding results and motorway flags. The JSON keys are the German names
 * given in each Json annotation, while the Kotlin properties carry English names, and every
 * property is nullable so that any key may be absent.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keep stops shrinking tools from renaming or removing the class, because the JSON mapping works
 * on these property names and constructor parameters.
 */
@JsonClass(generateAdapter = true)
@Keep
data class BreakdownLocation(
        @Json(name = "Laengengrad") val longitude: Double?,
        @Json(name = "Breitengrad") val latitude: Double?,
        @Json(name = "Hoehe") val altitude: Int?,
        @Json(name = "GenauigkeitInMeter") val accuracyMeters: Int?,
        @Json(name = "FixTime") val fixTime: String?,
        @Json(name = "Zusatzinfo") val extraInfo: String?,
        @Json(name = "Strasse") val street: String?,
        @Json(name = "Hausnummer") val houseNumber: String?,
        @Json(name = "Postleitzahl") val zipCode: String?,
        @Json(name = "Ort") val city: String?,
        @Json(name = "Land") val country: String?,
        @Json(name = "GeoCodingStatus") val geocodingStatus: Int?,
        @Json(name = "GeoCodeProvider") val geocodeProvider: String?,
        @Json(name = "StandortFormatiert") val formattedLocation: String?,
        @Json(name = "Landkreiskuerzel") val countyCode: String?,
        @Json(name = "PandaOrt") val pandaPlace: String?,
        @Json(name = "GemeindeFormatiert") val formattedMunicipality: String?,
        @Json(name = "Region") val region: String?,
        @Json(name = "Erweiterungsfeld") val extensionField: String?,
        @Json(name = "ortstyp") val locationType: String?,
        @Json(name = "StandortTyp") val locationTypeLegacy: String?,
        @Json(name = "IstAutobahn") val isMotorway: Boolean?,
        @Json(name = "IstStationszeichen") val isStationSign: Boolean?
)
