/*
 * Retrofit declaration of one POST to the sources_to_targets endpoint, sending the request as the
 * body and the API key as the key query parameter, emitting one MatrixResponse.
 */
package de.renmeno.mobile.routingcomponent.business

import de.renmeno.mobile.routingcomponent.business.models.valhalla.MatrixResponse
import de.renmeno.mobile.routingcomponent.business.models.valhalla.SourcesToTargetsRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ValhallaService {

    @POST("sources_to_targets")
    fun calculateDistances(@Body sourceToTargetsRequest: SourcesToTargetsRequest,
                           @Query("key") apiKey: String): Single<MatrixResponse>
}
