/*
 * Declares the Retrofit calls for reading, saving and deleting garage vehicles. Each call sends
 * the header AUTH_TYPE:OAUTH and returns an RxJava Single that emits one response, typed as
 * nullable.
 */
package de.renmeno.mobile.cardatacomponent.apil

import de.renmeno.mobile.core.apil.ApilResponse
import de.renmeno.mobile.core.apil.ApilResponseNoData
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface GarageEndpoint {

    /**
     * Liefert Liste der Userdaten
     */
    @Headers("AUTH_TYPE:OAUTH")
    @GET("api/garage/{id}")
    fun getUserVehicle(@Path("id") id: String): Single<ApilResponse<List<ApilGarageVehicle>>?>


    @Headers("AUTH_TYPE:OAUTH")
    @GET("api/garage")
    fun getUserVehicles(): Single<ApilResponse<List<ApilGarageVehicle>>?>


    /**
     * The vehicle travels as the request body; saving and deleting return a response without a
     * data payload.
     */
    @Headers("AUTH_TYPE:OAUTH")
    @POST("api/garage")
    fun saveUserVehicle(@Body fahrzeug: ApilGarageVehicle): Single<ApilResponseNoData?>


    @Headers("AUTH_TYPE:OAUTH")
    @DELETE("api/garage/{id}")
    fun deleteUserVehicle(@Path("id") id: String): Single<ApilResponseNoData?>
}
