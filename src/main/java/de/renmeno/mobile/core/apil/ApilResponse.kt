package de.renmeno.mobile.core.apil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.reactivex.rxjava3.core.Single

@JsonClass(generateAdapter = true)
data class ApilResponse<T : Any> internal constructor(
    @Json(name = "Data") val data: T,
    @Json(name = "Success") val success: Boolean,
    @Json(name = "Messages") val messages: List<AdacResultMessage>
) {
    /**
     * Returns a [Single] with the wrapped domain object (see [data]) on success.
     * The single will emit an [ApilFailedRequestException] on failure, which
     * wraps the [messages] returned by APIL.
     *
     * @see ApilFailedRequestException
     */
    fun toSingle(): Single<T> {
        // When success is false, the parsed data is dropped and only the messages reach the
        // caller, as the error.
        val singleData = takeIf { success }?.let { Single.just(data) }
        return singleData ?: Single.error(ApilFailedRequestException(messages))
    }
}
