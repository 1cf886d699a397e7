/*
 * Holds two required ids and a channelId that, being nullable, accepts a JSON null where the other
 * two reject it.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PannenhilfeResponse(
        @Json(name = "IntermediateClaimId")
        val intermediateClaimId: String,
        @Json(name = "CorrelationID")
        val correlationId: String,
        @Json(name = "ChannelID")
        val channelId: String?
)
