/*
 * Declares the Retrofit endpoints for offer lookups, each returning an RxJava Single that emits
 * one parsed response or an error. Both list searches use the same path and fixed parameters and
 * differ only in their query filters. Every request carries the AUTH_TYPE header.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.remote

import de.renmeno.mobile.travelsuite.data.base.ImxSearchResponse
import de.renmeno.mobile.travelsuite.data.offerPoi.model.ImxOfferPoi
import de.renmeno.mobile.travelsuite.data.offerPoi.model.InfoMaxOfferResponse

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.rxjava3.core.Single

interface OfferService {
  /**
   * The offerId fills the {offerId} path segment.
   */
  @GET("imx/offerdetail/{offerId}?outputclass=0")
  @Headers("AUTH_TYPE:APIM_USER")
  fun getOfferDetail(
    @Path("offerId") offerId: String
  ): Single<InfoMaxOfferResponse>

  /**
   * Each edge of the box is sent as its own query parameter. Because start is fixed at 0, only the
   * first page of results is requested, with 100 rows by default.
   */
  @GET("imx/offer?channel=1&&outputclass=0&start=0")
  @Headers("AUTH_TYPE:APIM_USER")
  fun getOffersByBoundingBox(
    @Query("rect.south.latitude") southLat: Double,
    @Query("rect.west.longitude") westLong: Double,
    @Query("rect.north.latitude") northLat: Double,
    @Query("rect.east.longitude") eastLong: Double,
    @Query("rows") nrOfElements: Int = 100
  ): Single<ImxSearchResponse<ImxOfferPoi>>

  /**
   * The search is centred on a position, with the perimeter sent as an integer.
   */
  @GET("imx/offer?channel=1&&outputclass=0&start=0")
  @Headers("AUTH_TYPE:APIM_USER")
  fun getOffersByLocation(
    @Query("position.latitude") latitude: Double,
    @Query("position.longitude") longitude: Double,
    @Query("position.perimeter") perimeter: Int,
    @Query("rows") nrOfElements: Int = 100
  ): Single<ImxSearchResponse<ImxOfferPoi>>
}
