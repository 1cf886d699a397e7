package de.renmeno.mobile.pannenhilfe.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The reverse-geocoded breakdown location that the location screen hands on in the flow's extras
 * (EXTRA_REVERSE_GEOCODE_RESULT): the coordinate, the country, the joined address line, the
 * service that found it, the found location's fields, the displayed address parts and whether a
 * toll road fee applies.
 */
@Parcelize
data class ReverseGeocodeResult(
    val x: Double?,
    val y: Double?,
    val countryName: String?,
    val internalCode: String?,
    val iso2: String?,
    val address: String?,
    val geocodingService: String?,
    val streetName: String?,
    val houseNumber: String?,
    val zipCode: String?,
    val municipalityName: String?,
    val districtName: String?,
    val regionName: String?,
    val countryCode: String?,
    val locationCountryName: String?,
    val isMotorway: Boolean?,
    val isTollRoad: Boolean?,
    val roadName: String?,
    val formattedAddress: String?,
    val locationType: String?,
    val displayStreetName: String?,
    val displayMunicipality: String?,
    val addressExtra: String?,
    val tollRoadFee: Boolean
) : Parcelable
