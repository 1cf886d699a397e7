/*
 * A stored, JSON-serialized record of one ticket subscription, holding the coupon and order
 * identifiers, the restore secret and the locally saved tickets. getStatus derives the current
 * state from those tickets, optionally combined with a coupon fetched online, and the ticket-code
 * and outdated checks build on that data. New records come from a coupon response through the
 * companion factory.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCoupon
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCouponCode
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketCode
import de.renmeno.mobile.travelsuite.data.ticket.fetchCoupon
import de.renmeno.mobile.travelsuite.data.ticket.requiresLegacyZipCode
import org.threeten.bp.Instant
import dl.DrawableResolver

@JsonClass(generateAdapter = true)
@Keep
data class CouchbaseTicketSubscription(

    @Json(name = "id")
    var docId: String,

    @Json(name = "type")
    val type: String = TYPE_KEY,

    @Json(name = "rev")
    val revision: String? = null,

    @Json(name = "refId")
    val refId: String = DrawableResolver.generateId(),

    @Json(name = "couponId")
    val couponId: String,

    @Json(name = "orderId")
    val orderId: String,

    @Json(name = "unfetchedTicketId")
    val unfetchedTicketId: String? = null,

    @Json(name = "subscriptionId")
    val subscriptionId: String? = null,

    @Json(name = "restoreSecret")
    val restoreSecret: String,

    @Json(name = "isSubscriptionActive")
    val isSubscriptionActive: Boolean = true,

    @Json(name = "isSubscriptionRestored")
    val isSubscriptionRestored: Boolean = false,

    @Json(name = "tickets")
    val tickets: List<CouchbaseMobilityBoxTicket> = emptyList(),

    @Json(name = "ownerZipCode")
    val ownerZipCode: String? = null
) {

    /**
     * Only couponId is checked here; an empty string marks the record invalid.
     */
    fun isCouchbaseDataInvalid() = couponId.isEmpty()

    suspend fun fetchCouponOnline(): MobilityboxCoupon =
        MobilityboxCouponCode(couponId).fetchCoupon()

    /**
     * getStatus returns RequiresFetchTicket only when unfetchedTicketId is non-null, so
     * requireNotNull cannot fail here.
     */
    fun getMobilityBoxTicketCodeIfFetchingTicketRequired(): MobilityboxTicketCode? {
        return if (getStatus() is TicketSubscriptionStatus.RequiresFetchTicket) MobilityboxTicketCode(
            requireNotNull(unfetchedTicketId),
            couponId
        ) else null
    }


    /**
     * Branches are tried in order. Without an online coupon, the legacy zip code flag is false and
     * the subscription counts as valid, because a missing ordered_until leaves the comparison
     * null, which is != false. Example: tickets exist but all are expired, no unfetched id, not
     * restored: the else branch runs on the latest ticket.
     */
    fun getStatus(onlineFetchedCoupon: MobilityboxCoupon? = null): TicketSubscriptionStatus {
        val isNoTicketValid = tickets.none { it.isValidNowOrFuture() }
        val isNoTickets = tickets.isEmpty()
        val couponRequiresLegacyZipCode =
            onlineFetchedCoupon?.requiresLegacyZipCode ?: false
        val isSubscriptionValid = onlineFetchedCoupon?.subscription?.ordered_until
            ?.let(Instant::parse)
            ?.isAfter(Instant.now()) != false
        return when {

            // pending ticket
            isNoTicketValid && unfetchedTicketId != null -> TicketSubscriptionStatus.RequiresFetchTicket()

            // restored subscription, check that it is still ordered
            isNoTicketValid && isSubscriptionRestored && isSubscriptionValid -> TicketSubscriptionStatus.RequiresActivation(
                ActivationType.RestoredTicketActivation,
                couponRequiresLegacyZipCode
            )

            // purchased, not registered yet
            isNoTickets -> TicketSubscriptionStatus.RequiresActivation(
                ActivationType.InitialActivation,
                couponRequiresLegacyZipCode
            )

            // normal states
            else -> requireNotNull(getMostRecentTicket()).getStatus().toTicketSubscriptionStatus(this)
        }
    }

    /**
     * Picks the ticket with the latest validUntil, or null when tickets is empty.
     */
    fun getMostRecentTicket() = tickets.maxByOrNull { it.validUntil }

    /**
     * Outdated when the coupon reports the subscription inactive while this record still marks it
     * active, or when the subscription ids differ. A coupon without a subscription matches a null
     * subscriptionId.
     */
    fun isCouchbaseSubscriptionOutdated(coupon: MobilityboxCoupon) =
        if (coupon.subscription?.active == false && isSubscriptionActive || coupon.subscription?.id != subscriptionId) {
            true
        } else false

    companion object {
        const val TYPE_KEY = "trips_ticket_subscription"
        /**
         * Copies only the four fields below. The record starts active, not restored, with no
         * tickets, so getStatus reports InitialActivation.
         */
        fun fromCouponResponse(couponResponse: CouponResponse): CouchbaseTicketSubscription {
            return CouchbaseTicketSubscription(
                docId = DrawableResolver.generateId(),
                couponId = couponResponse.couponIds,
                orderId = couponResponse.orderId,
                restoreSecret = couponResponse.restoreSecret
            )
        }
    }
}
