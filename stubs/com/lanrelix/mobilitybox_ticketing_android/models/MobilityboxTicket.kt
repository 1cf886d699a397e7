/* Stand-in for the ticket vendor SDK's ticket models: the fields the app stores, and validity
 * from the ticket's ISO-8601 validity window. */
package com.lanrelix.mobilitybox_ticketing_android.models

import com.google.gson.JsonElement
import java.time.Instant
import java.util.Date

class MobilityboxTicket(
    val id: String,
    val coupon_id: String,
    val coupon_reactivation_key: String?,
    val product: MobilityboxOrderedProduct?,
    val ticket: MobilityboxTicketDetails?,
    val area: MobilityboxTicketArea?,
    val environment: String,
    val valid_from: String,
    val valid_until: String,
    val ticket_created_at: String,
    val sold_at: String,
    var createdAt: Date?,
    val wasReactivated: Boolean?,
) : MobilityboxParcelable() {

    fun validity(): MobilityboxTicketValidity {
        val now = Instant.now()
        return when {
            now.isBefore(Instant.parse(valid_from)) -> MobilityboxTicketValidity.FUTURE
            now.isAfter(Instant.parse(valid_until)) -> MobilityboxTicketValidity.EXPIRED
            else -> MobilityboxTicketValidity.VALID
        }
    }

    companion object {
        @JvmField
        val CREATOR = jsonCreator<MobilityboxTicket>()
    }
}

enum class MobilityboxTicketValidity { VALID, FUTURE, EXPIRED }

class MobilityboxOrderedProduct(
    val id: String,
    val area_id: String,
    val local_ticket_name: String,
    val local_validity_description: String,
    val ticket_type: String,
    val customer_type: String,
    val price_in_cents: Int,
    val currency: String,
    val duration_definition: String,
    val duration_in_minutes: Int?,
    val validity_in_minutes: Int,
    private val subscription: Boolean,
) {
    fun is_subscription(): Boolean = subscription
}

class MobilityboxTicketArea(val id: String, val properties: MobilityboxTicketAreaProperties)

class MobilityboxTicketAreaProperties(val city_name: String, val local_zone_name: String, val geojson: JsonElement?)

class MobilityboxTicketDetails(val meta: MobilityboxTicketMetaDetails?, val properties: JsonElement)

class MobilityboxTicketMetaDetails(val version: String, val template: String, requiresEngine: String) {
    val requires_engine: String = requiresEngine
}
