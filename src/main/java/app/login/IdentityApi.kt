/*
 * Retrofit interface for the identity backend: it fetches the signed-in user, fetches the two
 * membership card images as raw bodies, and deletes the account. Every call sends the
 * AUTH_TYPE:OAUTH header.
 */
package app.login

import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface IdentityApi {
    @GET("api/identity/get")
    @Headers("Content-Type: application/json; charset=utf-8", "Accept: application/json", "Origin: example.acme.app", "AUTH_TYPE:OAUTH")
    fun getUser(): Single<IdentityModelResponse>

    /**
     * width and transparent are sent as query parameters. The raw body is returned unread, and the
     * caller must read it.
     */
    @GET("image/datamatrix")
    @Headers("AUTH_TYPE:OAUTH")
    fun getDataMatrix(@Query("width") width: Int, @Query("transparent") transparent: Boolean): Single<ResponseBody>

    @GET("image/databar")
    @Headers("AUTH_TYPE:OAUTH")
    fun getDataBar(@Query("width") width: Int, @Query("transparent") transparent: Boolean): Single<ResponseBody>

    /**
     * Deletes the account of the currently logged in user.
     */
    @DELETE("api/identity?callSource=5")
    @Headers("AUTH_TYPE:OAUTH")
    fun deleteAccount(): Completable
}
