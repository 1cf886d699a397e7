/*
 * Builds a comma-separated location line for a geocoded PostalAddress and picks its detail by
 * feature type. POI, address and neighbourhood give place, region and country; place gives region
 * and country; district and region put a localized geocoding-class label first. The shared helper
 * drops null and blank names and returns null when none remain, and any other type also gets null.
 */
package de.renmeno.mobile.travelsuite.ui.search

import android.content.Context
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingClass

fun PostalAddress.locationDescription(
    context: Context,
    type: FeatureType,
    geocodingClass: GeocodingClass?,
): String? {
    return when (type) {
        FeatureType.POI, FeatureType.ADDRESS, FeatureType.NEIGHBOURHOOD -> {
            accurateAddressText(this)
        }

        FeatureType.DISTRICT -> {
               // When the label is absent and the coarse text is null, this branch gives an empty
               // string, not null.
               listOfNotNull(geocodingClass?.getStringRes()?.let { context.getString(it) },
                                           coarseAddressText(this)).joinToString(separator = ", ")
        }

        FeatureType.PLACE -> {
               coarseAddressText(this)
        }

        FeatureType.REGION -> {
                listOfNotNull(geocodingClass?.getStringRes()?.let { context.getString(it) }, this.country?.name).joinToString(separator = ", ")
        }

        else ->{
            null
        }

    }
}

private fun coarseAddressText(address: PostalAddress) = createLocationDescription(
    listOf(
        address.region?.name,
        address.country?.name
    )
)

private fun accurateAddressText(address: PostalAddress) = createLocationDescription(
    listOf(
        address.place?.name,
        address.region?.name,
        address.country?.name
    )
)



/**
 * For example, ["Bonn", " ", null] filters to ["Bonn"] and returns "Bonn".
 */
private fun createLocationDescription(addressList: List<String?>): String? {
    val filteredList = addressList.filterNotNull().filter { it.isNotBlank() }
    if (filteredList.isEmpty()) {
        return null
    }

    return filteredList.joinToString(separator = ", ")
}
