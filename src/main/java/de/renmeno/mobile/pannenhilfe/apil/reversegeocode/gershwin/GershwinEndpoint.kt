/*
 * Declares a Retrofit GET that sends latitude, longitude and optional language and radius as query
 * parameters. Retrofit drops any query parameter whose value is null, and the Single emits one
 * wrapped list of Location results.
 */
package de.renmeno.mobile.pannenhilfe.apil.reversegeocode.gershwin

import de.renmeno.mobile.core.apil.ApilResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface GershwinEndpoint {

    @GET("api/standort/erweitert")
    fun reverseGeocode(
            @Query("Breite") latitude: Double,
            @Query("Laenge") longitude: Double,
            @Query("Sprache") language: String?,
            @Query("Radius") radius: Int?
    ): Single<ApilResponse<List<Location>>>
}
