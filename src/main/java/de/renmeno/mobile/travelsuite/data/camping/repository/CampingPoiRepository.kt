/*
 * Turns bounding boxes, positions and search params into camping POI service calls, and unwraps
 * the response envelopes into plain models. Both searches build the product line filter from the
 * search params in the same way and then map the response to its list of docs.
 */
package de.renmeno.mobile.travelsuite.data.camping.repository

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.travelsuite.data.camping.model.ImxCampingPoi
import de.renmeno.mobile.travelsuite.data.camping.model.ImxCampingPoiDetail
import de.renmeno.mobile.travelsuite.data.camping.remote.CampingPoiService
import de.renmeno.mobile.travelsuite.data.filters.model.CampingPoiTypeFilter
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchParams

import app.maps.LatLon

import app.di2.ServiceProvider

import io.reactivex.rxjava3.core.Single

import app.util.applySchedulers

class CampingPoiRepository(private val serviceMap: Map<Class<*>, ServiceProvider>, retrofitBuilder: ApilRetrofitBuilder) {
    /**
     * Built on first access, so constructing the repository does no Retrofit work.
     */
    private val campingPoiService: CampingPoiService by lazy {
        retrofitBuilder.create(CampingPoiService::class.java, serviceMap)
    }

    /**
     * Joins the product line ids of the checked options with commas, for example ids 3 and 12 give
     * "3,12". A null filter falls back to DEFAULT, and a filter with no checked options yields an
     * empty string.
     */
    private fun getProductLineIdParam(filter: CampingPoiTypeFilter?): String {
        return (filter ?: CampingPoiTypeFilter.DEFAULT).checkedOptions.joinToString(",") {
            it.productLine.productLineId.toString()
        }
    }

    fun getCampingPoiDetail(poiId: String): Single<ImxCampingPoiDetail> {
        return campingPoiService.getPoiDetail(poiId).map { it.poiDetail }
    }

    fun searchBoundingBoxForPois(
        bbox: BoundingBox, countryName: String?, poiSearchParams: PoiSearchParams
    ): Single<List<ImxCampingPoi>> {
        // Only the first CampingPoiTypeFilter in the params is used. If there is none, the default
        // filter applies.
        val filter =
            poiSearchParams.supportedFilters.filterIsInstance<CampingPoiTypeFilter>().firstOrNull()

        return campingPoiService.searchBoundingBoxForPois(
            bbox.southWest.latitude,
            bbox.southWest.longitude,
            bbox.northEast.latitude,
            bbox.northEast.longitude,
            countryName,
            getProductLineIdParam(filter)
        ).applySchedulers().map { it.response.docs }
    }

    fun searchLocationForPois(
        searchLocation: LatLon, perimeter: Int, poiSearchParams: PoiSearchParams
    ): Single<List<ImxCampingPoi>> {
        val filter =
            poiSearchParams.supportedFilters.filterIsInstance<CampingPoiTypeFilter>().firstOrNull()

        return campingPoiService.searchLocationForPois(
            searchLocation.latitude, searchLocation.longitude, perimeter, getProductLineIdParam(filter)
        ).applySchedulers().map { it.response.docs }
    }
}
