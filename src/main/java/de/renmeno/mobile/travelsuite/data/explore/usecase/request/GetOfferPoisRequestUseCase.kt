/*
 * Builds the explore request for offer points of interest. It picks an offer stream by the kind of
 * search area, reduces each offer to its POI data, adds distances for that search area and turns
 * the result into large list items. The whole chain is built inside the lambda given to
 * RequestConverter, which tags the request as RequestType.OFFERS.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationsUseCase
import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.offerPoi.OfferManager
import de.renmeno.mobile.travelsuite.data.poi.convertToLargeItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem

/**
 * The three repositories are used only in the final conversion to large items, and the other two
 * collaborators supply offers and distances.
 */
class GetOfferPoisRequestUseCase(
    private val fetchDistanceForLocationsUseCase: FetchDistanceForLocationsUseCase,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val localPoiRepository: LocalPoiRepository,
    private val offerManager: OfferManager
) {
    operator fun invoke(
        searchArea: SearchArea,
        filters: List<BaseFilter>
    ): ExploreRequest<List<GenericLargePoiItem>> {
        // Only the construction of the stream is handed over here; RequestConverter decides when
        // the lambda runs.
        return RequestConverter.convertFlowableToFlowRequest(RequestType.OFFERS) {
            // Both branches pass numberOfElements = 100, and only the location search forwards the
            // filters, so filters have no effect on a bounding-box search. This when is an
            // expression without an else, so a new SearchArea subtype stops compiling until a
            // branch is added.
            val offersFlowable = when (searchArea) {
                is SearchArea.LocationSearch -> offerManager.getOffersByLocation(
                    searchArea = searchArea,
                    filters = filters,
                    numberOfElements = 100
                )
                is SearchArea.BBoxSearch -> offerManager.getOffersByBoundingBox(
                    searchArea = searchArea,
                    numberOfElements = 100
                )
            }
            // Each emitted offer list is reduced to its poiData, and distances are then fetched
            // relative to the same searchArea. The distance result is turned into a Flowable so it
            // can be flat-mapped into the item conversion. flatMap does not cancel inner streams,
            // so a new offer emission leaves the conversions for an earlier one running.
            offersFlowable
                .map { offers -> offers.map { it.poiData } }
                .flatMap { offersPoiData ->
                    fetchDistanceForLocationsUseCase(
                        locations = offersPoiData,
                        searchArea = searchArea
                    )
                        .toFlowable()
                        .flatMap { offersPoiWithDistance ->
                            offersPoiWithDistance.convertToLargeItemFlowable(
                                favoritesRepository = favoritesRepository,
                                tripsRepository = tripsRepository,
                                localPoiRepository = localPoiRepository,
                                null,
                                true,
                                false
                            )
                        }
                }
        }
    }
}
