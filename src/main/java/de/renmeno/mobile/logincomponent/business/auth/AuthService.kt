/*
 * Declares Retrofit endpoints for identity lookup, OAuth tokens, account recovery, registration
 * and barcode images. Each method carries a custom AUTH_TYPE header with one of OAUTH,
 * TECHNICAL_USER or NONE. Return types are io.reactivex Singles, so the Retrofit instance built
 * for this interface needs an RxJava 2 call adapter.
 */
package de.renmeno.mobile.logincomponent.business.auth

import de.renmeno.mobile.core.apil.ApilResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthService {

    @Headers(
        "Content-Type: application/json; charset=utf-8",
        "Accept: application/json",
        "Origin: com.example.roadsideapp",
        "AUTH_TYPE:OAUTH"
    )
    /**
     * Paths have no leading slash, so they resolve relative to the base URL's path instead of
     * replacing it.
     */
    @GET("api/identity/get")
    fun getUser(): Single<IdentityModelResponse>

    @Headers(
        "Content-Type: application/json; charset=utf-8",
        "Accept: application/json",
        "Origin: com.example.roadsideapp",
        "AUTH_TYPE:OAUTH"
    )
    @GET("api/meinedaten/familienverbund")
    fun getFamilyMembers(): Single<ApilResponse<FamilyData>>

    /**
     * Sends form-encoded credentials; the grant_type value comes from the caller and is not fixed
     * here.
     */
    @Headers("AUTH_TYPE:TECHNICAL_USER")
    @FormUrlEncoded
    @POST("Oauth/Token")
    fun getAccessToken(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("scope") scope: String,
        @Field("grant_type") grant: String
    ): Single<OAuthResponse>

    /**
     * Posts to the same token endpoint as getAccessToken; only the fields sent differ, so the
     * caller's grant value selects the flow.
     */
    @Headers("AUTH_TYPE:TECHNICAL_USER")
    @FormUrlEncoded
    @POST("Oauth/Token")
    fun refreshAccessToken(
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grant: String
    ): Single<OAuthResponse>

    /**
     * The request object becomes the JSON body through whatever converter the Retrofit instance
     * has registered.
     */
    @Headers("Content-Type: application/json; charset=utf-8",
        "Accept: application/json",
        "AUTH_TYPE:NONE")
    @POST("api/identity/ForgotPassword")
    fun forgotPassword(@Body req: ForgotPasswordRequest): Single<ApilResponse<Any>>

    @Headers("Content-Type: application/json; charset=utf-8",
        "Accept: application/json",
        "AUTH_TYPE:NONE")
    @POST("api/identity/Register")
    fun register(@Body body: RegisterRequest): Single<ApilResponse<Any>>

    /**
     * Under the OAuth 2.0 authorization-code flow, redirect_uri must equal the one used when the
     * code was obtained.
     */
    @Headers("AUTH_TYPE:TECHNICAL_USER")
    @FormUrlEncoded
    @POST("Oauth/Token")
    fun exchangeCodeForTokens(
        @Field("code") code: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("state") state: String,
        @Field("grant_type") grant: String
    ): Single<OAuthResponse>

    @Headers("Content-Type: application/json; charset=utf-8",
        "Accept: application/json",
        "AUTH_TYPE:NONE")
    @POST("api/identity/ForgotUserName")
    fun forgotUsername(@Body req: ForgotUsernameRequest): Single<ApilResponse<Any>>

    /**
     * Returns the raw ResponseBody rather than a converted model, so the caller reads the image
     * bytes itself and must close the body.
     */
    @Headers("AUTH_TYPE:OAUTH")
    @GET("image/datamatrix")
    fun getDataMatrix(@Query("width") width: Int,
                      @Query("transparent") transparent: Boolean): Single<ResponseBody>

    @Headers("AUTH_TYPE:OAUTH")
    @GET("image/databar")
    fun getDataBar(@Query("width") width: Int,
                   @Query("transparent") transparent: Boolean): Single<ResponseBody>

}
