/*
 * Moshi-mapped model holding the ticket owner read from the JSON key photo_id_lite.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class IdentificationMediumJson(
    @Json(name = "photo_id_lite")
    val ticketOwner: TicketOwner,
)
