/*
 * Holds one reverse-geocoding result as Moshi reads it, mapping the service's German JSON keys
 * onto English property names. Every property is nullable, so a result with missing or null fields
 * still parses. Only the nested Coordinates, when present, needs both of its numbers. Each field
 * therefore needs a null check before use.
 */
package de.renmeno.mobile.pannenhilfe.apil.reversegeocode.gershwin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
        @Json(name = "Alias") val alias: String?,
        @Json(name = "Erweiterungsfeld") val extensionField: String?,
        @Json(name = "Erweiterungstext1") val extensionText1: String?,
        @Json(name = "Erweiterungstext2") val extensionText2: String?,
        @Json(name = "Erweiterungstext3") val extensionText3: String?,
        @Json(name = "Gemeinde") val municipality: String?,
        @Json(name = "GemeindeFormatiert") val municipalityFormatted: String?,
        @Json(name = "Gemeindeschluessel") val municipalityKey: String?,
        @Json(name = "Idx") val idx: Long?,
        @Json(name = "IstAutobahn") val isMotorway: Boolean?,
        @Json(name = "IstStationszeichen") val isStation: Boolean?,
        @Json(name = "IstWahrscheinlichsterTreffer") val isMostProbableResult: Boolean?,
        @Json(name = "Koordinate") val coordinates: Coordinates?,
        @Json(name = "Laenderkuerzel") val countryCode: String?,
        @Json(name = "Landkreiskuerzel") val countyCode: String?,
        @Json(name = "Landkreisname") val countyName: String?,
        @Json(name = "ObjektName") val objectName: String?,
        @Json(name = "PandaOrt") val pandaPlace: String?,
        @Json(name = "Region") val region: String?,
        @Json(name = "StandortFormatiert") val locationFormatted: String?,
        @Json(name = "Wahrscheinlichkeit") val probability: Double?,
        @Json(name = "Entfernung") val distance: Int?,
        @Json(name = "Hausnummer") val houseNumber: String?,
        @Json(name = "PLZ") val zipCodeOld: String?,
        @Json(name = "Postleitzahl") val zipCode: String?,
        @Json(name = "Strasse") val street: String?,
        @Json(name = "Typ") val type: String?,
        @Json(name = "Subtyp") val subType: String?,
        @Json(name = "GeocodeStatus") val geocodeStatus: String?,
        @Json(name = "StandortTyp") val locationType: String?,
        @Json(name = "Sprache") val language: String?,
        @Json(name = "IstGefaehrlich") val dangerous: Boolean?
)
