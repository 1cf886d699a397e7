/*
 * Models the outcome of resolving a postal address as an optional address plus an optional error
 * string resource. Success carries an address and no error, NoAccurateAddressFound keeps the
 * address but adds an error, and NoAddressFound has neither. This lets callers read both
 * properties without branching on the case.
 */
package de.renmeno.mobile.travelsuite.data.geocoding

import app.resources3.StringIds
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import geocoding.PostalAddressFormatter

sealed interface PostalAddressResult {
    data class Success(override val postalAddress: PostalAddress) : PostalAddressResult {
        override val errorTextRes: Int? = null

        /**
         * Joins the address lines with lineSeparator, a newline by default.
         */
        fun getFormattedAddress(lineSeparator: String = "\n"): String =
            PostalAddressFormatter.formatAddress(postalAddress, lineSeparator)
    }

    data class NoAccurateAddressFound(override val postalAddress: PostalAddress) : PostalAddressResult {
        override val errorTextRes: Int = StringIds.error_no_accurate_address_found
    }

    object NoAddressFound : PostalAddressResult {
        override val postalAddress: PostalAddress? = null
        override val errorTextRes: Int = StringIds.custom_poi_unknown_address
    }

    val postalAddress: PostalAddress?
    val errorTextRes: Int?
}
