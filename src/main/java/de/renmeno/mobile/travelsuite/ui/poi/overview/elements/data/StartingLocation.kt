/*
 * Holds a starting-point choice: a preferred StartingLocationType, an optional user location and
 * an optional named search location, kept as SerializableLatLon so the object is Serializable. The
 * secondary constructor and updateUserLocation convert plain LatLon values, and the companion
 * derives an instance from a PoiSearchItemData using a distance check.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import app.maps.LatLon
import de.renmeno.mobile.travelsuite.data.geocoding.usesBbox
import java.io.Serializable

data class StartingLocation(
    val preferredLocationType: StartingLocationType,
    val userLocation: SerializableLatLon?,
    val searchLocation: SerializableLatLon? = null,
    val searchLocationName: String? = null
) : Serializable {

    /**
     * Each LatLon passes through fromNullableLatLon, so a null input becomes a null field.
     */
    constructor(
        preferredLocationType: StartingLocationType,
        userLocation: LatLon?,
        searchLocation: LatLon? = null,
        searchLocationName: String? = null
    ) : this(
        preferredLocationType,
        SerializableLatLon.fromNullableLatLon(userLocation),
        SerializableLatLon.fromNullableLatLon(searchLocation),
        searchLocationName
    )

    /**
     * Returns a new instance; search location and name carry over, and a null newPreferredType
     * keeps the current type.
     */
    fun updateUserLocation(
        newUserLocation: LatLon?, newPreferredType: StartingLocationType? = null
    ): StartingLocation {

        return StartingLocation(
            preferredLocationType = newPreferredType ?: preferredLocationType,
            userLocation = SerializableLatLon.fromNullableLatLon(newUserLocation),
            searchLocation = searchLocation,
            searchLocationName = searchLocationName
        )
    }

    companion object {
        fun fromPoiSearchItemData(userLocation: LatLon?, poiOverview: PoiSearchItemData?): StartingLocation {
            // Without a POI or a geocode feature there is no search location, so only the user
            // location is kept and preferred.
            poiOverview ?: return StartingLocation(StartingLocationType.USER_LOCATION, userLocation, null, null)
            poiOverview.geocodeResultFeature ?: return StartingLocation(
                StartingLocationType.USER_LOCATION,
                userLocation,
                null,
                null
            )
            if (poiOverview.geocodeResultFeature.usesBbox) {
                // bounding-box results fall back to the user location without a search location
                return StartingLocation(StartingLocationType.USER_LOCATION, userLocation, null, null)
            }

            // The POI's location and name become the search location, and the preferred type
            // follows the distance check.
            return StartingLocation(
                determinePreferredStartingLocationType(poiOverview.poi.location.toLatLon(), userLocation),
                SerializableLatLon.fromNullableLatLon(userLocation),
                poiOverview.poi.location,
                poiOverview.poi.name
            )
        }

        fun determinePreferredStartingLocationType(
            searchLocation: LatLon?,
            userLocation: LatLon?
        ): StartingLocationType {
            if (searchLocation != null && userLocation != null) {
                // Distance divided by 1000 must exceed 100: 150000 gives 150, so SEARCH_LOCATION;
                // 100000 gives exactly 100, so USER_LOCATION.
                val distanceKm = userLocation.distanceTo(searchLocation) / 1000

                return if (distanceKm > 100) {
                    StartingLocationType.SEARCH_LOCATION
                } else {
                    StartingLocationType.USER_LOCATION
                }
            }

            // A missing point leaves no distance to compare, so the user location wins.
            return StartingLocationType.USER_LOCATION
        }

        /**
         * Converts both values and applies the LatLon overload's rule.
         */
        fun determinePreferredStartingLocationType(
            searchLocation: SerializableLatLon?,
            userLocation: SerializableLatLon?
        ): StartingLocationType {
            return determinePreferredStartingLocationType(
                searchLocation?.toLatLon(),
                userLocation?.toLatLon()
            )
        }
    }

}
