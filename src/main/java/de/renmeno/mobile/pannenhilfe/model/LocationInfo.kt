package de.renmeno.mobile.pannenhilfe.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The breakdown address that the location screen hands on in the flow's extras (EXTRA_LOCATION):
 * the country (name, internal code, ISO2 code) and the address parts entered by hand.
 */
@Parcelize
data class LocationInfo(
    val countryName: String?,
    val internalCode: String?,
    val countryCode: String?,
    val street: String?,
    val houseNumber: String?,
    val zipCode: String?,
    val municipality: String?
) : Parcelable
