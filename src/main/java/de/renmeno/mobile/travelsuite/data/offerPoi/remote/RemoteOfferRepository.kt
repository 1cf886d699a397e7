package de.renmeno.mobile.travelsuite.data.offerPoi.remote

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.travelsuite.data.filters.model.DistanceFilterItem
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.offerPoi.model.ImxOfferPoi
import de.renmeno.mobile.travelsuite.data.offerPoi.model.ImxOfferPoiDetail
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchParams

import app.di2.ServiceProvider
import app.maps.LatLon

import app.util.applySchedulers

import io.reactivex.rxjava3.core.Single

/**
 * Wraps OfferService and unwraps each response envelope, so callers get just the detail data or
 * the list of docs.
 */
class RemoteOfferRepository(
  private val serviceMap: Map<Class<*>, ServiceProvider>,
  retrofitBuilder: ApilRetrofitBuilder
) {

  /**
   * Lazy, so the Retrofit service is built on the first request rather than when the repository is
   * constructed.
   */
  private val offerService: OfferService by lazy {
    retrofitBuilder.create(OfferService::class.java, serviceMap)
  }

  /**
   * Get the detailed information of a specific offer
   *
   * @param offerId the specific offer to get the detailed information for
   */
  fun getOfferDetail(offerId: String): Single<ImxOfferPoiDetail> =
    offerService.getOfferDetail(offerId)
      .map { it.data }

  /**
   * Get the offer pois in the area
   *
   * @param bbox the area to search the offerPois in
   */
  fun getOffersByBoundingBox(bbox: BoundingBox): Single<List<ImxOfferPoi>> =
    offerService.getOffersByBoundingBox(
      bbox.southWest.latitude,
      bbox.southWest.longitude,
      bbox.northEast.latitude,
      bbox.northEast.longitude
    ).applySchedulers().map { it.response.docs }

  /**
   * Get the offer pois around a position
   *
   * @param location the position to search the offerPois around
   * @param poiSearchParams the parameters to use for the search
   */
  fun searchBoundingBoxForPois(
    location: LatLon,
    poiSearchParams: PoiSearchParams
  ): Single<List<ImxOfferPoi>> {
    // Only the first DistanceFilterItem counts; with none present the perimeter falls back to 30.
    val distance =
      poiSearchParams.supportedFilters.filterIsInstance<DistanceFilterItem>().firstOrNull()?.distance ?: 30

    // rows keeps the service default of 100, so results beyond that are dropped.
    return offerService.getOffersByLocation(
      location.latitude,
      location.longitude,
      distance
    ).applySchedulers().map { it.response.docs }
  }

  companion object
}
