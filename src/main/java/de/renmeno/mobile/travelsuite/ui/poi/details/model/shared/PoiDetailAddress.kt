/*
 * Holds a POI's address parts and joins them into a street line and a city line for display.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.shared

import android.content.Context
import java.io.Serializable

data class PoiDetailAddress(
    private val street: String? = null,
    private val streetNumber: String? = null,
    private val zipCode: String? = null,
    val city: String? = null,
    private val country: String? = null,
) : Serializable {
    /**
     * Number follows after a space: "Main" and "5" give "Main 5"; a null street gives " 5".
     */
    fun getFormattedStreet(context: Context) =
        "${street.orEmpty()}${streetNumber?.let { " $it" } ?: ""}"

    /**
     * Gives "10115 Berlin, Germany"; each null part is left out together with its separator.
     */
    fun getFormattedCity(context: Context) =
        "${zipCode.orEmpty()}${city?.let { " $it" } ?: ""}${country?.let { ", $it" } ?: ""}"
}
