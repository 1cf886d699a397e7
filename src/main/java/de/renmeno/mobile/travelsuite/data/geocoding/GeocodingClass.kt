/*
 * Lists geocoding classes with their text values; only WATER, REGION and ISLAND have a display
 * string resource.
 */
package de.renmeno.mobile.travelsuite.data.geocoding

import androidx.annotation.StringRes
import app.resources3.StringIds

enum class GeocodingClass(val text: String) {
    ATTRACTION("attraction"),
    RESTAURANT("restaurant"),
    AIRPORT("airport"),
    RAILWAY("railway"),
    BUS("bus"),
    WATER("water"),
    REGION("region"),
    ISLAND("island");

    @StringRes
    fun getStringRes(): Int? {
        // The other five classes return null, so callers must handle a missing label.
        return when (this) {
            WATER -> StringIds.geocoding_class_water
            REGION -> StringIds.geocoding_class_region
            ISLAND -> StringIds.geocoding_class_island
            else -> null
        }
    }
}
