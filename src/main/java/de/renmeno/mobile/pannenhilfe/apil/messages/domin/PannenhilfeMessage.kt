/*
 * Holds one message, an integer id plus its details, mapped from the JSON keys MessageId and
 * MessageData.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PannenhilfeMessage(
    @Json(name = "MessageId")
    val messageId: Int,
    @Json(name = "MessageData")
    val messageDetails: PannenhilfeMessageDetails
)
