package de.renmeno.mobile.core.apil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.reactivex.rxjava3.core.Completable

@JsonClass(generateAdapter = true)
data class ApilResponseNoData internal constructor(
    @Json(name = "Success") val success: Boolean,
    @Json(name = "Messages") val messages: List<AdacResultMessage>
) {
    /**
     * Returns a [Completable] that completes on success.
     * The completable will emit an [ApilFailedRequestException] on failure, which
     * wraps the [messages] returned by APIL.
     *
     * @see ApilFailedRequestException
     */
    fun toCompletable(): Completable {
        // When success is false, the messages become the error; there is no payload to drop.
        val completable = takeIf { success }?.let { Completable.complete() }
        return completable ?: Completable.error(ApilFailedRequestException(messages))
    }
}
