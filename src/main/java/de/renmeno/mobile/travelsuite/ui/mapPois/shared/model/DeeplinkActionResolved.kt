/*
 * Models the area a deeplink search resolves to: a fixed fallback box, the map's current view, or
 * a box carried by the deeplink. Both objects override toString to print only their name.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared.model

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox

sealed interface DeeplinkActionResolved {
    data object SearchFallbackBbox : DeeplinkActionResolved {
        /**
         * Points at the companion's single fixed box, so every use reads the same instance.
         */
        val bbox = deeplinkFallbackBbox
        override fun toString(): String = "SearchFallbackBbox"
    }

    data object SearchCurrentMapBbox : DeeplinkActionResolved {
        override fun toString(): String = "SearchCurrentMapBbox"
    }

    data class SearchDeeplinkBbox(val bbox: BoundingBox) : DeeplinkActionResolved

    companion object {
        val deeplinkFallbackBbox =
            BoundingBox(
                SerializableLatLon(47.2701114, 5.866737),
                SerializableLatLon(55.099161, 15.0419309),
            )
    }
}
