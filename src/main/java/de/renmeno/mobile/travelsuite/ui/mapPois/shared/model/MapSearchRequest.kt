package de.renmeno.mobile.travelsuite.ui.mapPois.shared.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.maps.LatLon
import geo.toSerializableLatLonOrNull
import geocoding.FeatureTypeResolver
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.ui.mainMap.MainMapDeeplink
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo

/**
 * Sealed interface representing various types of map search operations.
 *
 * This interface defines the possible input actions that can be triggered on the map,
 * encapsulating different search scenarios and their associated data.
 *
 * The following search types are supported:
 * - [SyncedSearchRequest.QuerySearch]: Performs a search for a specific searchterm/location
 * - [MapVisibleBBoxSearchRequest]: Searches within the currently visible map area
 * - [DeeplinkSearchRequest]: Processes a specific deeplink destination
 * - [SyncedSearchRequest.PredefinedQuerySearch]: Executes a predefined search query
 * - [HidePoisRequest]: Hides points of interest
 * - [ClearSearchRequest]: Removes current search results
 */
sealed interface  MapSearchRequest {

    /**
     * Represents a search operation that is synchronized between the map view
     * and the search input fields.
     */
    sealed class SyncedSearchRequest: MapSearchRequest, Parcelable {
        @Parcelize
        data object CurrentLocationSearch: SyncedSearchRequest()

        /**
         * The raw query text is kept as given and returned unchanged by resolvedQuery.
         */
        @Parcelize
        data class PredefinedQuerySearch(val searchQuery: String) : SyncedSearchRequest()

        /**
         * Represents a search with a [searchItem]
         *
         * @param searchItem The user's input from the SearchBar.
         * @param searchQuery The search query from the SearchBar.
         */
        @Parcelize
        data class QuerySearch(val searchItem: SearchedLocationInfo,
                               private val searchQuery: String,
                               val preFetchedPoiDetail: DefaultPoiDetailItem? = null) : SyncedSearchRequest() {

            /**
             * These getters read searchItem on each access rather than caching, so they always
             * reflect the item held by this request.
             */
            val geocodingType
                get() = searchItem.featureType

            fun canBeAddedToTrip(): Boolean {
                // The supported list is rebuilt on every call by mapping each trip subtype through
                // findFeatureType. A type is addable only if it appears in that mapped list.
                val supportedTypes = GeocodingSearchType.TRIPS.subTypes.map { FeatureTypeResolver.findFeatureType(it) }
                return geocodingType in supportedTypes
            }

            val location
                get() = searchItem.location

            val usesBBox
                get() = searchItem.usesBbox

            /**
             * Null for every feature type except COUNTRY, so callers can pass it straight on as an
             * optional country filter.
             */
            val countryName
                get() = searchItem.name.takeIf { geocodingType == FeatureType.COUNTRY }
        }

        /**
         * QuerySearch resolves to the selected item's name, not to the private searchQuery it was
         * built with. CurrentLocationSearch carries no text and yields null.
         */
        val resolvedQuery: String?
            get() = when (this) {
            is QuerySearch -> this.searchItem.name
            is PredefinedQuerySearch -> this.searchQuery
            else -> null
        }

    }

    /**
     * Represents a search to be performed within the trip segment.
     * It contains the tripSegmentId and tripId.
     * @property tripSegmentId The id of the trip segment.
     * @property tripId The id of the trip.
     * @property mapCenter The current center position of the map.
     */
    data class TripSegmentSearchRequest(
        val tripSegmentId: String,
        val tripId: String,
        val mapCenter: LatLon?
    ): MapSearchRequest

    /**
     * Represents a search to be performed within the currently visible bounding box.
     *
     * @property mapBBox The current bounding box representing the visible map area.
     * @property existingRequest An optional existing search request to reference map query.
     * @property userLocation The user's current location as `Location`
     * @property mapCenter The current center position of the map as `Location`.
     */
    data class MapVisibleBBoxSearchRequest(
        private val mapBBox: BoundingBox,
        private val existingRequest: SyncedSearchRequest.QuerySearch?,
        private val userLocation: LatLon?,
        private val mapCenter: LatLon? = null
    ): MapSearchRequest {
        /**
         * Computed once at construction from the constructor values. When mapCenter is null or
         * converts to null, the box's own center is used. Without an existing request, mapQuery
         * and countryName are both null, so the area search runs unfiltered.
         */
        val searchArea = SearchArea.BBoxSearch(
            bbox = mapBBox,
            userLocation = userLocation.toSerializableLatLonOrNull(),
            searchLocation = mapCenter.toSerializableLatLonOrNull() ?: mapBBox.center,
            locationName = existingRequest?.searchItem?.name,
            countryName = existingRequest?.countryName,
        )
    }


    /**
     * A data class representing a deeplink search request.
     * Contains a `MainMapDeeplink` object that holds the destination details.
     *
     * @property deeplink The deeplink destination object, which contains details of the target location.
     */
    data class DeeplinkSearchRequest(
        val deeplink: MainMapDeeplink
    ): MapSearchRequest

    /**
     * Object representing a request to clear the current search.
     */
    data object ClearSearchRequest : MapSearchRequest

    /**
     * Object representing a request to hide POIs within the search.
     */
    data object HidePoisRequest : MapSearchRequest
}
