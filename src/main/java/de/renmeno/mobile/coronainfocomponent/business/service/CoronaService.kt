/*
 * Declares the corona info api's GET calls for Retrofit, each answering with an RxJava Single that
 * emits one parsed response or fails. All of them send the AUTH_TYPE:APIM_USER header.
 */
package de.renmeno.mobile.coronainfocomponent.business.service

import de.renmeno.mobile.coronainfocomponent.business.data.models.ApiStatusResponse
import de.renmeno.mobile.coronainfocomponent.business.data.models.CoronaDetailResponse
import de.renmeno.mobile.coronainfocomponent.business.data.models.IncidenceInfoResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Retrofit interface definition for the corona info api.
 */
interface CoronaService {

    /**
     * The reason query is fixed to vacation in the path. Retrofit leaves destLat and destLon out
     * of the query when they are null, so a start point can be evaluated alone.
     */
    @GET("/coronainfo/evaluate?reason=vacation")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getEvaluationInfo(
            @Query("startLat") startLat: Double,
            @Query("startLon") startLon: Double,
            @Query("destLat") destLat: Double?,
            @Query("destLon") destLon: Double?
    ): Single<CoronaDetailResponse>

    @GET("/coronainfo/incidence")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getIncidentsInfo(
            @Query("latitude") lat: Double,
            @Query("longitude") lon: Double
    ): Single<List<IncidenceInfoResponse>>

    @GET("/coronainfo/status")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getServiceStatus(): Single<ApiStatusResponse>
}
