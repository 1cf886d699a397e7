/*
 * Loads one trip segment and shows the recommended POIs around it on a map, in a carousel and in a
 * list. loadTripSegment runs one reactive chain: segment, then a search area built from it and the
 * user's ready location, then recommended POIs, their distances and their bookmark states. While
 * the segment passes through, the chain sets the initial map position and the segment's search pin
 * as side effects. The updatedMarkersData getter later reads that pin. Combining with sortingType
 * republishes the last POI list whenever the sorting changes, so loadTripSegment must run before
 * the map position or pin exist.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationAdacPois

import android.app.Application
import kotlinx.coroutines.rx3.asFlowable
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationsUseCase
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.data.poi.combineWithTripBookmarks
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.sorting.SortingSettingRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.usecase.GetAdacRecommendedPoisForTripSegmentUseCase
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.MapOverviewType
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.SearchPinMarkerData
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.AbstractMapPoiListViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.elements.MapPoiListHeaderType
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.InitialMapPosition
import location.LocationStateManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import io.reactivex.rxjava3.kotlin.combineLatest
import state.MapEvent.MapIdle
import state.MapEvent.MapDataLoaded
import state.MapEvent

/**
 * The base class receives only the first four dependencies; the rest are used only by the
 * segment-loading chain here.
 */
class TripDestinationAdacPoisMapViewModel(
    app: Application,
    getDefaultPoiDetailByIdUseCase: GetDefaultPoiDetailByIdUseCase,
    onboardingRepository: OnboardingRepository,
    sortingSettingRepository: SortingSettingRepository,
    private val tripsRepository: TripsRepository,
    private val localPoiRepository: LocalPoiRepository,
    private val getAdacRecommendedPoisForTripSegmentUseCase: GetAdacRecommendedPoisForTripSegmentUseCase,
    private val locationManager: LocationStateManager,
    private val fetchDistanceForLocationsUseCase: FetchDistanceForLocationsUseCase
) : AbstractMapPoiListViewModel(
    app,
    getDefaultPoiDetailByIdUseCase,
    onboardingRepository,
    sortingSettingRepository
) {

    override val overviewType: MapOverviewType = MapOverviewType.TRIP_POIS
    override val headerType: MapPoiListHeaderType = MapPoiListHeaderType.RECOMMENDATIONS

    // stays empty until the trip segment has been loaded
    private val _initialMapPosition = MutableStateFlow<MapEvent<InitialMapPosition>>(MapIdle)
    val initialMapPosition: StateFlow<MapEvent<InitialMapPosition>> = _initialMapPosition.asStateFlow()

    /**
     * Null until a segment has loaded; each later load replaces it with that segment's pin.
     */
    private var tripSegmentLocationMapMarker: MarkerData? = null

    /**
     * Rebuilt on every read, so it reflects the current carousel and selection. Example: three
     * carousel items, the second one selected, and a loaded segment give four markers, with only
     * the second marked selected.
     */
    override val updatedMarkersData: List<MarkerData>
        get() = (currentCarouselItems.orEmpty().map {
            it.poiData.toMapMarkerData(
                selected = it.poiData.id == selectedPoiId
            )
        } + listOfNotNull(tripSegmentLocationMapMarker))

    fun loadTripSegment(tripId: String, tripSegmentId: String) {
        // The loading state is published before the asynchronous chain starts, so the bottom sheet
        // has something to show until the first POIs arrive.
        publishLoadingStateOnBottomSheet()
        // load tripsegment
        bind(
            tripsRepository.loadTripSegment(tripId, tripSegmentId)
                .flatMap { tripSegment ->
                    val searchArea = SearchArea.fromTripSegmentSearch(
                        tripSegment = tripSegment,
                        userLocation = locationManager.getReadyLocation()
                    )

                    // A segment with a bounding box frames the map on that box; without one, the
                    // map frames whatever area the POIs cover.
                    val initialMapPosition = if (tripSegment.bbox != null) {
                        InitialMapPosition.BoundingBoxArea(tripSegment.bbox)
                    } else {
                        InitialMapPosition.ContainingPoisArea()
                    }

                    // This is set inside flatMap, so the flow leaves MapIdle as soon as the
                    // segment emits, before any POIs or distances arrive.
                    _initialMapPosition.value = MapDataLoaded(initialMapPosition)
                    tripSegmentLocationMapMarker = SearchPinMarkerData(
                        location = tripSegment.location.toLatLng()
                    )

                    // load recommended POIs
                    getAdacRecommendedPoisForTripSegmentUseCase(searchArea, tripSegment).flatMap { recommendedPois ->
                        // load distances for recommendedPois
                        fetchDistanceForLocationsUseCase(
                            locations = recommendedPois.map { it.poiData },
                            searchArea = searchArea
                        ).toFlowable()
                    }
                        .map {
                            // Only segments without a bounding box pass each POI through
                            // asUpdatedSearchArea with the same search area; with a bounding box
                            // the list stays as fetched.
                            if (tripSegment.bbox == null) {
                                it.map { poi -> poi.asUpdatedSearchArea(searchArea) }
                            } else {
                                it
                            }
                        }
                        // combine bookmarkedStates into locations
                        .flatMap { locations ->
                            locations.combineWithTripBookmarks(tripsRepository, localPoiRepository)
                        }
                }

                .map { locations ->
                    locations.filteredWithoutRemovingPois()
                }

                .combineLatest(sortingType.asFlowable()),
            { (locations, _) ->
                val carouselPois = locations.map { it.toCarousePoiItem() }
                // Every filtered location becomes a carousel item, and the map is asked to move so
                // that it shows the markers and the location.
                publishMapAndCarouselPois(carouselPois, MapMoveBehavior.AutoMoveToMarkersAndLocation())
                // The sorting value from the combined pair is discarded here. The pair only makes
                // a sorting change re-run this publication with the latest locations.
                publishAndSortSmallPoiItems(locations, false)
            }
        )
    }

}
