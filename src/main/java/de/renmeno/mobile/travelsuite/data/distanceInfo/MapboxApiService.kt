/*
 * Retrofit endpoint that sends a routing matrix request as a JSON query parameter and emits the
 * parsed MatrixRoutingData once.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface MapboxApiService {
    @Headers("AUTH_TYPE:APIM_USER")
    @GET("mapbox/router/sources_to_targets")
    fun getMatrixRoutingData(
        @Query("json") json: String
    ): Single<MatrixRoutingData>
}
