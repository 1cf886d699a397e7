/*
 * Checks how CouchbaseTicketSubscription.getStatus picks a status from its tickets, its pending
 * ticket id and its restored and active flags. Two builders make the fixtures: ticket varies only
 * the validity window, and subscription varies only those four inputs. Every case then reads
 * getStatus directly. Times are offsets in days from one Instant taken per test instance.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class TicketSubscriptionStatusTest {

    /**
     * JUnit builds a new instance for each test, so each test measures its windows from its own
     * moment of creation.
     */
    private val now = Instant.now()

    private fun ticket(validFrom: Instant, validUntil: Instant) = CouchbaseMobilityBoxTicket(
        ticketId = "t1", couponId = "c1", couponReactivationKey = null, environment = "test",
        validFrom = validFrom, validUntil = validUntil, createdAtApi = validFrom, soldAt = validFrom,
        createdAtSdk = null, wasReactivated = null,
        ticketArea = CouchbaseMobilityBoxTicketArea("a1", CouchbaseMobilityBoxTicketAreaProperties("Berlin", "ABC", null)),
        orderedProduct = CouchbaseMobilityBoxOrderedProduct(
            "p1", "a1", "Deutschlandticket", "1 Monat", "ticket", "adult", 4900, "EUR", "month", 0, null, true
        ),
        ticketDetails = CouchbaseMobilityBoxTicketDetails(null, null)
    )

    /**
     * The defaults give an active, unrestored subscription with no tickets and no pending id, so
     * each call names only the inputs its case varies.
     */
    private fun subscription(
        tickets: List<CouchbaseMobilityBoxTicket> = emptyList(),
        unfetchedTicketId: String? = null,
        restored: Boolean = false,
        active: Boolean = true
    ) = CouchbaseTicketSubscription(
        docId = "d1", couponId = "c1", orderId = "o1", restoreSecret = "s", unfetchedTicketId = unfetchedTicketId,
        isSubscriptionRestored = restored, isSubscriptionActive = active, tickets = tickets
    )

    @Test
    fun subscriptionWithoutTicketsNeedsActivation() {
        assertEquals(
            TicketSubscriptionStatus.RequiresActivation(ActivationType.InitialActivation, false),
            subscription().getStatus()
        )
        // With no ticket, the restored flag alone switches the activation type.
        assertEquals(
            TicketSubscriptionStatus.RequiresActivation(ActivationType.RestoredTicketActivation, false),
            subscription(restored = true).getStatus()
        )
        // A pending ticket id with no tickets asks for a fetch instead of an activation.
        assertTrue(subscription(unfetchedTicketId = "next").getStatus() is TicketSubscriptionStatus.RequiresFetchTicket)
    }

    @Test
    fun mostRecentTicketGivesTheStatus() {
        val past = now.minus(60, ChronoUnit.DAYS)
        val expired = ticket(past, now.minus(30, ChronoUnit.DAYS))
        // Current runs from a day ago to 29 days ahead, and future starts exactly when current
        // ends, so the two windows touch without overlapping.
        val current = ticket(now.minus(1, ChronoUnit.DAYS), now.plus(29, ChronoUnit.DAYS))
        val future = ticket(now.plus(29, ChronoUnit.DAYS), now.plus(59, ChronoUnit.DAYS))

        // Expired carries the validFrom of the lone ticket, 60 days back, not its end.
        assertEquals(TicketSubscriptionStatus.Expired(past), subscription(listOf(expired)).getStatus())
        // With an expired and a current ticket, the current one is reported, and its flag follows
        // the active = false passed in.
        assertEquals(
            TicketSubscriptionStatus.ActivatedAndUsableNow(current.validFrom, false),
            subscription(listOf(expired, current), active = false).getStatus()
        )
        // Current is valid now, but future starts later and decides the status, so the
        // subscription reads as usable in the future.
        assertEquals(
            TicketSubscriptionStatus.ActivatedAndUsableInFuture(future.validFrom, true),
            subscription(listOf(current, future)).getStatus()
        )
        // A pending ticket code wins only while no ticket is valid.
        assertTrue(subscription(listOf(expired), unfetchedTicketId = "next").getStatus() is TicketSubscriptionStatus.RequiresFetchTicket)
        // This uses the same pending id as the line above, but a ticket valid now keeps the usable
        // status.
        assertTrue(subscription(listOf(current), unfetchedTicketId = "next").getStatus() is TicketSubscriptionStatus.ActivatedAndUsableNow)
    }
}
