/*
 * Holds a ticket's optional meta details and raw properties JSON text, maps them to the SDK ticket
 * details model, and extracts the ticket owner on demand.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep
import com.google.gson.JsonNull
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketDetails
import com.google.gson.JsonParser

@JsonClass(generateAdapter = true)
@Keep
data class CouchbaseMobilityBoxTicketDetails(
    @Json(name = "meta")
    val meta: CouchbaseMobilityBoxTicketMetaDetails?,

    @Json(name = "properties")
    val propertiesJson: String?,
) {
    fun toSdkModel() = MobilityboxTicketDetails(
        meta?.toModelSdk(),
        runCatching {
            JsonParser.parseString(propertiesJson)
        }.getOrElse {
            JsonNull.INSTANCE
        },
    )

    /**
     * Recomputed on every read: it builds a fresh Moshi adapter, parses the properties text, and
     * yields null when the text is absent, the owner path is missing, or parsing throws.
     */
    val ticketOwner: TicketOwner?
        get() {
            val ticketPropertyJson =
                Moshi.Builder().build().adapter(TicketPropertiesJson::class.java)

            return try {
                propertiesJson?.let { property ->
                    ticketPropertyJson.fromJson(property)?.identificationMedium?.ticketOwner
                }
            } catch (e: Exception) {
                null
            }
        }
}
