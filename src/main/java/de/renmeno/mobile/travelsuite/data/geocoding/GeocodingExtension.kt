/*
 * Maps FeatureType values to lowercase geocoding type strings.
 */
package de.renmeno.mobile.travelsuite.data.geocoding

import de.renmeno.mobile.geocodingcomponent.business.FeatureType

fun FeatureType.toGeoCodingType(): String {
    // NEIGHBOURHOOD maps to the spelling "neighborhood". Any FeatureType not listed throws
    // IllegalArgumentException rather than getting a default.
    return when (this) {
        FeatureType.NEIGHBOURHOOD -> "neighborhood"
        FeatureType.PLACE -> "place"
        FeatureType.ADDRESS -> "address"
        FeatureType.COUNTRY -> "country"
        FeatureType.POSTCODE -> "postcode"
        FeatureType.DISTRICT -> "district"
        FeatureType.REGION -> "region"
        FeatureType.POI -> "poi"
        else -> throw IllegalArgumentException("undefined type")
    }
}
