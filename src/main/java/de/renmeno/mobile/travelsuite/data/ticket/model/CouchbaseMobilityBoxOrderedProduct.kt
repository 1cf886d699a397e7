/*
 * Holds a purchased mobility product as stored JSON and turns it into the Mobilitybox SDK's
 * ordered-product model. Moshi reads and writes the snake_case keys given in the Json annotations,
 * and toSdkModel hands every field to the SDK.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxOrderedProduct
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keep stops shrinking from removing or renaming the class, which the generated Moshi adapter
 * needs. If the validity_in_minutes key is absent, the value becomes 0.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CouchbaseMobilityBoxOrderedProduct(
    @Json(name = "id") val productId: String,
    @Json(name = "area_id") val areaId: String,
    @Json(name = "local_ticket_name") val localTicketName: String,
    @Json(name = "local_validity_description") val localValidityDescription: String,
    @Json(name = "ticket_type") val ticketType: String,
    @Json(name = "customer_type") val customerType: String,
    @Json(name = "price_in_cents") val priceInCents: Int,
    @Json(name = "currency") val currency: String,
    @Json(name = "duration_definition") val durationDefinition: String,
    @Json(name = "validity_in_minutes") val validityInMinutes: Int = 0,
    @Json(name = "duration_in_minutes") val durationInMinutes: Int?,
    @Json(name = "is_subscription") val isSubscription: Boolean
) {
    fun toSdkModel(): MobilityboxOrderedProduct {
        // Arguments are positional, so their order must follow the SDK constructor's parameters,
        // not the field order here; durationInMinutes is passed before validityInMinutes.
        return MobilityboxOrderedProduct(
            productId,
            areaId,
            localTicketName,
            localValidityDescription,
            ticketType,
            customerType,
            priceInCents,
            currency,
            durationDefinition,
            durationInMinutes,
            validityInMinutes,
            isSubscription
        )
    }
}
