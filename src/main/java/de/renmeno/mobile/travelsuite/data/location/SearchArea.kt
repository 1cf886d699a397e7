/*
 * Describes where a map search looks and from which point distances to its results are measured.
 * The companion factories turn query requests, trip segments or the user's position into either a
 * bounding-box search or a point search. Each subclass sets its own distanceMeasureBase, which
 * startLocationForDistance uses to pick the user or search location. calculateLinearDistance then
 * measures from that point. The base type is Serializable, and each concrete subclass carries a
 * generated Moshi adapter.
 */
package de.renmeno.mobile.travelsuite.data.location

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import app.maps.LatLon
import geo.toSerializableLatLon
import geo.toSerializableLatLonOrNull
import com.squareup.moshi.JsonClass
import java.io.Serializable

sealed class SearchArea : Serializable {
    abstract val searchLocation: SerializableLatLon
    abstract val userLocation: SerializableLatLon?
    abstract val distanceMeasureBase: DistanceMeasureBase

    /**
     * Only LocationSearch subclasses yield a value here, so a BBoxSearch gives null even though it
     * has a searchLocation.
     */
    val searchLocationIfExist: SerializableLatLon?
        get() = (this as? LocationSearch)?.searchLocation

    fun canMeasureDistance(): Boolean = startLocationForDistance != null

    /**
     * Null when the chosen base has no known point, for example UserLocation while the user's
     * position is unknown; canMeasureDistance reports exactly this.
     */
    val startLocationForDistance: SerializableLatLon?
        get() = when (distanceMeasureBase) {
            DistanceMeasureBase.UserLocation -> userLocation
            DistanceMeasureBase.CustomLocation -> searchLocationIfExist
        }

    val locationNameForDistance: String?
        get() = when (this) {
            is BBoxSearch -> this.locationName
            is LocationSearch.CustomLocationSearch -> this.locationName
            is LocationSearch.UserLocationSearch -> null
        }

    /**
     * Gives kilometres from the distance start point to the given location, or null when there is
     * no start point; a raw distance of 2500 becomes 2.5.
     */
    fun calculateLinearDistance(startLocation: SerializableLatLon): Double? {
        val startLocationForDistance = startLocationForDistance
        val distance = startLocationForDistance?.toLatLng()?.distanceTo(startLocation.toLatLng())

        return distance?.div(1000)
    }

    @JsonClass(generateAdapter = true)
    data class BBoxSearch(
        val bbox: BoundingBox,
        override val userLocation: SerializableLatLon?,
        override val searchLocation: SerializableLatLon,
        val locationName: String? = null,
        val countryName: String?,
    ) : SearchArea() {
        /**
         * Bounding-box searches always measure from the user, so they cannot measure distance
         * without a user location.
         */
        override val distanceMeasureBase: DistanceMeasureBase = DistanceMeasureBase.UserLocation
    }

    sealed class LocationSearch : SearchArea() {
        abstract override val searchLocation: SerializableLatLon
        abstract val perimeter: Int

        @JsonClass(generateAdapter = true)
        data class CustomLocationSearch(
            override val searchLocation: SerializableLatLon,
            val locationName: String?,
            override val userLocation: SerializableLatLon?,
            val includesBBox: Boolean = false,
            val forceMeasureDistanceFromUser: Boolean = false,
            override val perimeter: Int = 5,
        ) : LocationSearch() {
            override val distanceMeasureBase: DistanceMeasureBase
                get() {
                    // Unknown user location counts as not far, so a bbox search without a user
                    // position still picks UserLocation and ends with no distance start point. At
                    // 150 km from the user this is true and the else branch applies.
                    val moreThanHundredKmAwayFromUser =
                        userLocation?.let { it.toLatLng().distanceTo(searchLocation.toLatLng()) / 1000 > 100 } ?: false
                    // The force flag is checked first and overrides the bbox and distance rule.
                    return when {
                        forceMeasureDistanceFromUser -> DistanceMeasureBase.UserLocation
                        includesBBox && !moreThanHundredKmAwayFromUser -> DistanceMeasureBase.UserLocation // Bbox searches close to the user measure from the user
                        else -> DistanceMeasureBase.CustomLocation
                    }
                }
        }

        @JsonClass(generateAdapter = true)
        data class UserLocationSearch(
            override val userLocation: SerializableLatLon,
            override val perimeter: Int = 5,
        ) : LocationSearch() {
            /**
             * The search point is the user's own position, so both distance bases resolve to the
             * same place.
             */
            override val searchLocation: SerializableLatLon = userLocation
            override val distanceMeasureBase: DistanceMeasureBase = DistanceMeasureBase.UserLocation
        }
    }

    companion object {
        fun fromUserLocation(userLocation: LatLon): LocationSearch = LocationSearch.UserLocationSearch(userLocation.toSerializableLatLon())

        /**
         * A bounding box is used only when the item both asks for it and has one; if it asks but
         * the box is null, the result is a point search with includesBBox set to true.
         */
        fun fromQuerySearchRequest(poiSearchRequest: MapSearchRequest.SyncedSearchRequest.QuerySearch, userLocation: LatLon?): SearchArea = when {
            poiSearchRequest.searchItem.usesBbox && poiSearchRequest.searchItem.boundingBox != null -> {
                val poiSearchRequestBBox = poiSearchRequest.searchItem.boundingBox
                BBoxSearch(
                    poiSearchRequestBBox,
                    userLocation.toSerializableLatLonOrNull(),
                    poiSearchRequest.searchItem.location,
                    poiSearchRequest.searchItem.name,
                    poiSearchRequest.countryName,
                )
            }

            else -> LocationSearch.CustomLocationSearch(
                poiSearchRequest.searchItem.location,
                poiSearchRequest.searchItem.name,
                userLocation.toSerializableLatLonOrNull(),
                poiSearchRequest.searchItem.usesBbox,
            )
        }

        /**
         * A segment with a bbox becomes a bbox search with no country name; otherwise it becomes a
         * point search around the segment location.
         */
        fun fromTripSegmentSearch(tripSegment: TripSegment, userLocation: LatLon?): SearchArea = when {
            tripSegment.bbox == null -> LocationSearch.CustomLocationSearch(
                tripSegment.location,
                tripSegment.locationName,
                userLocation.toSerializableLatLonOrNull(),
                includesBBox = false,
            )
            else -> BBoxSearch(
                tripSegment.bbox,
                userLocation.toSerializableLatLonOrNull(),
                tripSegment.location,
                tripSegment.locationName,
                null,
            )
        }

        /**
         * Returns null for a current-location request while the user position is unknown, and for
         * any other request kind.
         */
        fun fromPoiSearchRequest(poiSearchRequest: MapSearchRequest.SyncedSearchRequest, userLocation: LatLon?): SearchArea? = when {
            poiSearchRequest is MapSearchRequest.SyncedSearchRequest.QuerySearch -> fromQuerySearchRequest(poiSearchRequest, userLocation)
            poiSearchRequest == MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch && userLocation != null -> fromUserLocation(userLocation)
            else -> null
        }
    }
}
