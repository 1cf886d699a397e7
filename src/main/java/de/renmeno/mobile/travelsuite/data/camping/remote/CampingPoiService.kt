/*
 * Declares the Retrofit endpoints for camping points of interest: one fetches a single POI's
 * detail by id, and two query the poilist endpoint, either inside a rectangle or around a point.
 * Both searches share fixed paging settings and a comma-joined product line filter. Each call
 * returns an RxJava Single.
 */
package de.renmeno.mobile.travelsuite.data.camping.remote

import de.renmeno.mobile.travelsuite.data.base.ImxAdacDetailResponse
import de.renmeno.mobile.travelsuite.data.base.ImxSearchResponse
import de.renmeno.mobile.travelsuite.data.camping.model.ImxCampingPoi
import de.renmeno.mobile.travelsuite.data.camping.model.ImxCampingPoiDetail

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface CampingPoiService {
    @GET("imx/poidetail/{objectId}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getPoiDetail(@Path("objectId") objectId: String, @Query("channel") channel: Int = 1): Single<ImxAdacDetailResponse<ImxCampingPoiDetail>>

    /**
     * The path fixes start=0 and rows=100, so a request asks only for the first 100 hits. Retrofit
     * leaves a null country out of the query, and encoded=true sends the commas in productLines
     * unescaped.
     */
    @GET("imx/poilist?channel=1&start=0&rows=100&outputclass=1")
    @Headers("AUTH_TYPE:APIM_USER")
    fun searchBoundingBoxForPois(
        @Query("rect.south.latitude") southLat: Double,
        @Query("rect.west.longitude") westLon: Double,
        @Query("rect.north.latitude") northLat: Double,
        @Query("rect.east.longitude") southLon: Double,
        @Query("country") country: String?,
        @Query("filter.productline", encoded = true) productLines: String,
        @Query("filter.mandant") mandant: Int = 65
    ): Single<ImxSearchResponse<ImxCampingPoi>>

    /**
     * Same fixed paging as the rectangle search, but the area is a circle with a perimeter in
     * whole kilometers.
     */
    @GET("imx/poilist?channel=1&start=0&rows=100&outputclass=1")
    @Headers("AUTH_TYPE:APIM_USER")
    fun searchLocationForPois(
        @Query("position.latitude") locationLat: Double,
        @Query("position.longitude") locationLon: Double,
        @Query("position.perimeter") perimeterInKm: Int,
        @Query("filter.productline", encoded = true) productLines: String,
        @Query("filter.mandant") mandant: Int = 65
    ): Single<ImxSearchResponse<ImxCampingPoi>>
}
