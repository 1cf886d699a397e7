/*
 * Serializable postal address whose parts are all optional, with helpers that join them into a
 * street line and a city line.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import android.content.Context
import java.io.Serializable

data class PoiDetailAddress(
    val street: String? = null,
    val streetNumber: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val country: String? = null,
) : Serializable {
    /**
     * Street "Main St" with number "5" gives "Main St 5"; a null part is left out, so a number
     * alone gives " 5".
     */
    fun getFormattedStreet(context: Context): String =
        "${street ?: ""}${if (streetNumber != null) " $streetNumber" else ""}"

    /**
     * Zip "10115", city "Berlin" and country "Germany" give "10115 Berlin, Germany".
     */
    fun getFormattedCity(context: Context): String =
        "${zipCode ?: ""}${if (city != null) " $city" else ""}${if (country != null) ", $country" else ""}"
}
