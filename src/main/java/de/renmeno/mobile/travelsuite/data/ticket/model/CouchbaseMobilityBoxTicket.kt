/*
 * Holds one stored ticket as Moshi reads it from JSON, and rebuilds the SDK's MobilityboxTicket
 * from it whenever a status is needed. getStatus converts the whole ticket to the SDK model,
 * including the nested product, details and area, and maps the SDK's validity verdict onto
 * TicketOnlyStatus. isValidNowOrFuture builds on getStatus, so each call repeats the full
 * conversion.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicket
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketValidity

import java.util.Date

import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

@Keep
@JsonClass(generateAdapter = true)
data class CouchbaseMobilityBoxTicket(
    @Json(name = "id")
    val ticketId: String,
    @Json(name = "coupon_id")
    val couponId: String,
    @Json(name = "coupon_reactivation_key")
    val couponReactivationKey: String?,
    @Json(name = "environment")
    val environment: String,
    @Json(name = "valid_from")
    val validFrom: Instant,
    @Json(name = "valid_until")
    val validUntil: Instant,
    @Json(name = "ticket_created_at")
    val createdAtApi: Instant,
    @Json(name = "sold_at")
    val soldAt: Instant,
    @Json(name = "createdAt")
    val createdAtSdk: Instant?,
    @Json(name = "wasReactivated")
    val wasReactivated: Boolean?,
    @Json(name = "area")
    val ticketArea: CouchbaseMobilityBoxTicketArea,
    @Json(name = "product")
    val orderedProduct: CouchbaseMobilityBoxOrderedProduct,
    @Json(name = "ticket")
    val ticketDetails: CouchbaseMobilityBoxTicketDetails
) {
    /**
     * Declared in the class body, so it is computed once on first access and is left out of the
     * data class's equals, hashCode, toString and copy.
     */
    val ticketOwner by lazy { ticketDetails.ticketOwner }

    /**
     * Whichever validity the SDK reports, the returned status carries validFrom, never validUntil.
     */
    fun getStatus(): TicketOnlyStatus {
        val sdkModel = toSdkModel()

        return when (sdkModel.validity()) {
            MobilityboxTicketValidity.VALID -> TicketOnlyStatus.UsableNow(validFrom)
            MobilityboxTicketValidity.FUTURE -> TicketOnlyStatus.UsableInFuture(validFrom)
            MobilityboxTicketValidity.EXPIRED -> TicketOnlyStatus.Expired(validFrom)
        }
    }

    /**
     * True for UsableNow and UsableInFuture, false for Expired.
     */
    fun isValidNowOrFuture(): Boolean {
        val status = getStatus()
        return status is TicketOnlyStatus.UsableNow || status is TicketOnlyStatus.UsableInFuture
    }

    fun toSdkModel(): MobilityboxTicket {
        // ISO_INSTANT prints each Instant in UTC with a trailing Z, which is the string form the
        // SDK constructor receives for the four timestamps below.
        val formatter = DateTimeFormatter.ISO_INSTANT

        // The environment is handed to the SDK model twice.
        return MobilityboxTicket(
            ticketId,
            couponId,
            couponReactivationKey,
            orderedProduct.toSdkModel(),
            ticketDetails.toSdkModel(),
            ticketArea.toSdkModel(),
            environment,
            formatter.format(validFrom),
            formatter.format(validUntil),
            formatter.format(createdAtApi),
            formatter.format(soldAt),
            createdAtSdk?.let { Date.from(java.time.Instant.ofEpochMilli(it.toEpochMilli())) },
            wasReactivated,
        )
    }
}
