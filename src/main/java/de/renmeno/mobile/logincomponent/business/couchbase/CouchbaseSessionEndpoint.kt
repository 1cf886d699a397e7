package de.renmeno.mobile.logincomponent.business.couchbase

import de.renmeno.mobile.core.apil.ApilResponse
import gc.Json
import gc.JsonClass
import hq.GET
import hq.Header
import hq.Headers
import org.threeten.bp.LocalDateTime
import io.reactivex.rxjava3.core.Single

interface CouchbaseSessionEndpoint {

    /**
     * The user id is sent in the UserId header, and every response field is nullable, so a partial
     * body still parses.
     */
    @GET("api/cdbsession/userdata")
    @Headers("AUTH_TYPE:OAUTH")
    fun getSessionId(@Header("UserId") userId: String): Single<ApilResponse<SessionId>>

    @JsonClass(generateAdapter = true)
    data class SessionId(
        @Json(name = "Id") val sessionId: String? = null,
        @Json(name = "Cookie") val cookieName: String? = null,
        @Json(name = "Expiration") val expires: LocalDateTime? = null,
        @Json(name = "OwnerId") val ownerId: String? = null
    )
}
