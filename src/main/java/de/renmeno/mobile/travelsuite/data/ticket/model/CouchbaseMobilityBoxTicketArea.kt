/*
 * Holds a stored ticket area, made of an id and its properties, as Moshi reads it from JSON.
 * toSdkModel turns it into the SDK's MobilityboxTicketArea and converts the nested properties
 * along the way.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketArea

@Keep
@JsonClass(generateAdapter = true)
data class CouchbaseMobilityBoxTicketArea(
    @Json(name = "id")
    val ticketAreaId: String,
    @Json(name = "properties")
    val ticketAreaProperties: CouchbaseMobilityBoxTicketAreaProperties
) {
    fun toSdkModel(): MobilityboxTicketArea {
        return MobilityboxTicketArea(
            ticketAreaId,
            ticketAreaProperties.toSdkModel(),
        )
    }
}
