/*
 * Declares a Retrofit GET call for the hermes system status, returned as an RxJava Single.
 */
package de.renmeno.mobile.pannenhilfe.apil

import de.renmeno.mobile.core.apil.ApilResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers

interface PannenhilfeService {

    @Headers("AUTH_TYPE:TECHNICAL_USER")
    @GET("api/pannenhilfe/systemstatus")
    fun hermesStatus(): Single<ApilResponse<StatusData>>

}
