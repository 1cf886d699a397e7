package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketMetaDetails
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Metadata about a Mobilitybox ticket.
 *
 * @property[version] Version of the ticket
 * @property[requiresEngine] Engine required by the ticket
 * @property[template] Template of the ticket
 */
@JsonClass(generateAdapter = true)
@Keep
data class CouchbaseMobilityBoxTicketMetaDetails(
    @Json(name = "version") val version: String?,
    @Json(name = "template") val template: String,
    @Json(name = "requires_engine") val requiresEngine: String,
) {
    /**
     * A null version becomes an empty string for the SDK model; template and requiresEngine are
     * passed through unchanged.
     */
    fun toModelSdk() =
        MobilityboxTicketMetaDetails(
            version = version ?: "",
            template = template,
            requiresEngine = requiresEngine,
        )
}
