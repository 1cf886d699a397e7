/*
 * Builds short, comma-separated location texts from the parts of a PostalAddress, choosing which
 * parts to use by geocoding feature type.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import android.content.Context
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingClass

fun PostalAddress.accurateAddressText(): String? {
    return ArrayList<String?>().apply {
        add(place?.name)
        add(region?.name)
        add(country?.name)
    }.createLocationDescription()
}

fun PostalAddress.coarseAddressText(): String? {

    return ArrayList<String?>().apply {
        add(region?.name)
        add(country?.name)
    }.createLocationDescription()
}

/**
 * Drops null and blank parts and joins the rest with joinToString's default ", " separator. It
 * returns null when nothing remains, e.g. [null, "R", "C"] gives "R, C".
 */
fun List<String?>.createLocationDescription(): String? {
    return filterNotNull().filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }?.joinToString()
}

fun PostalAddress.locationDescription(
    context: Context,
    type: FeatureType,
    countryClass: GeocodingClass?
): String? {
    // Regions use only region and country, and place-like types add the place name. The country
    // types prefix the localized class label when countryClass and its string resource exist. Any
    // other type gives null.
    return when (type) {

        FeatureType.REGION -> {
            this.coarseAddressText()
        }

        FeatureType.PLACE,
        FeatureType.PLACE_SPECIFIC_POI,
        FeatureType.PLACE_GENERIC_POI -> {
            this.accurateAddressText()
        }

        // Unlike the other branches, the country cases join without an emptiness check, so they
        // give an empty string rather than null when nothing is added.
        FeatureType.COUNTRY_POI -> {
            ArrayList<String>().apply {
                countryClass?.getStringRes()?.let {
                    add(context.getString(it))
                }
                this@locationDescription.coarseAddressText()?.let { add(it) }
            }.joinToString()
        }

        FeatureType.COUNTRY -> {
            ArrayList<String>().apply {
                countryClass?.getStringRes()?.let {
                    add(context.getString(it))
                }
                this@locationDescription.country?.name?.let { add(it) }
            }.joinToString()
        }

        else -> null
    }

}
