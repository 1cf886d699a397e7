/*
 * Declares two Retrofit GET endpoints that each fetch one PannenhilfeMessage from a notification
 * channel, either the latest one or one picked by numeric id, wrapped in ApilResponse and emitted
 * once through an RxJava Single.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages

import de.renmeno.mobile.core.apil.ApilResponse
import de.renmeno.mobile.pannenhilfe.apil.messages.domin.PannenhilfeMessage
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface MessagesService {

    @Headers(
        "AUTH_TYPE:TECHNICAL_USER",
        "Accept: application/json"
    )
    @GET("api/notification/channels/{channelId}/messages/latest")
    fun getLatestMessage(@Path("channelId") channelId: String): Single<ApilResponse<PannenhilfeMessage>>

    @Headers(
        "AUTH_TYPE:TECHNICAL_USER",
        "Accept: application/json"
    )
    @GET("api/notification/channels/{channelId}/messages/{MessageId}")
    fun getMessage(
        @Path("channelId") channelId: String,
        @Path("MessageId") messageId: Int
    ): Single<ApilResponse<PannenhilfeMessage>>
}
