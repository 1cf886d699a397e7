/*
 * Loads travel offers from the remote offer repository and turns them into large overview items.
 * Both search paths follow the same steps: run the remote query on the IO scheduler, map each
 * result to item data tied to the search area, drop expired offers, take a random sample of the
 * requested size, and convert the sample with the favorites, trips and local POI repositories. The
 * two paths differ only in the remote query they send.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi

import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.offerPoi.model.ImxOfferPoiDetail
import de.renmeno.mobile.travelsuite.data.offerPoi.remote.RemoteOfferRepository
import de.renmeno.mobile.travelsuite.data.poi.convertToLargeItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.retrieveRandomPois
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchParams
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class OfferManager(
    private val remoteOfferRepository: RemoteOfferRepository,
    val localPoiRepository: LocalPoiRepository,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository
) {

    /**
     * Passes straight through to the remote repository and sets no scheduler, so the caller
     * decides where the request runs.
     */
    fun getOfferDetail(offerId: String): Single<ImxOfferPoiDetail> = remoteOfferRepository.getOfferDetail(offerId)

    fun getOffersByBoundingBox(
        searchArea: SearchArea.BBoxSearch,
        numberOfElements: Int
    ): Flowable<List<GenericLargePoiItem>> {
        // The Single is made a Flowable so that switchMap can hand its one response to the
        // conversion Flowable, whose emissions become this method's output.
        return remoteOfferRepository.getOffersByBoundingBox(searchArea.bbox)
            .subscribeOn(Schedulers.io())
            .toFlowable()
            .switchMap { response ->
                // drop expired offers, pick a random subset and resolve it into large items
                val offerPoiItems = response.map { it.toPoiItemData(searchArea) }
                val filteredOffers = offerPoiItems.filter { !it.isExpired }
                // The sample is taken only after expired offers are removed, so expired offers
                // never use up the requested count.
                val randomizedOffers = filteredOffers.retrieveRandomPois(numberOfElements)
                randomizedOffers.convertToLargeItemFlowable(
                    favoritesRepository,
                    tripsRepository,
                    localPoiRepository,
                    null,
                    true,
                    false,
                    true
                )
            }
    }

    /**
     * A null filter list is sent as an empty list, so the remote search always gets
     * ExploreSearchParams.
     */
    fun getOffersByLocation(
        searchArea: SearchArea.LocationSearch,
        filters: List<BaseFilter>?,
        numberOfElements: Int
    ): Flowable<List<GenericLargePoiItem>> {
        // The remote search takes the search location as a LatLng rather than a bounding box.
        return remoteOfferRepository.searchBoundingBoxForPois(
            searchArea.searchLocation.toLatLng(),
            PoiSearchParams.ExploreSearchParams(filters ?: emptyList())
        ).subscribeOn(Schedulers.io()).toFlowable().switchMap { response ->
            // drop expired offers, pick a random subset and resolve it into large items
            val offerPoiItems = response.map { it.toPoiItemData(searchArea) }
            val filteredOffers = offerPoiItems.filter { !it.isExpired }
            val randomizedOffers = filteredOffers.retrieveRandomPois(numberOfElements)
            randomizedOffers.convertToLargeItemFlowable(
                favoritesRepository,
                tripsRepository,
                localPoiRepository,
                null,
                true,
                false,
                true
            )
        }
    }
}
