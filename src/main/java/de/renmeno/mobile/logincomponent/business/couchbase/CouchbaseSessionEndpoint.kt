/*
 * Declares a Retrofit GET call that fetches a session for the user named in the UserId header,
 * sent with an AUTH_TYPE header, and the Moshi model its response is read into.
 */
package de.renmeno.mobile.logincomponent.business.couchbase

import de.renmeno.mobile.core.apil.ApilResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import org.threeten.bp.LocalDateTime
import io.reactivex.rxjava3.core.Single

interface CouchbaseSessionEndpoint {

    @GET("api/cdbsession/userdata")
    @Headers("AUTH_TYPE:OAUTH")
    fun getSessionId(@Header("UserId") userId: String): Single<ApilResponse<SessionId>>

    /**
     * Every field is nullable with a null default, so keys missing from the JSON simply leave that
     * property null.
     */
    @JsonClass(generateAdapter = true)
    data class SessionId(
        @Json(name = "Id") val sessionId: String? = null,
        @Json(name = "Cookie") val cookieName: String? = null,
        @Json(name = "Expiration") val expires: LocalDateTime? = null,
        @Json(name = "OwnerId") val ownerId: String? = null
    )
}
