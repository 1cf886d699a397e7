package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A class for information about fuel type, price and octane number
 * @param name - a string representation of a fuel type
 * @param localName - a string representation of a localized fuel type name
 * @param priceLocalCurrency - a double representation of a fuel price measured in local currency
 * @param octan - a string representation of the Octane number of the fuel
 */
@Keep
@JsonClass(generateAdapter = true)
data class FuelEntry(
    val name: String?,
    val localName: String?,
    val priceLocalCurrency: Double?,
    val octan: String?
)
