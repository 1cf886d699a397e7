/*
 * Exposes a Couchbase-backed ticket subscription data source to coroutine callers. Single reads
 * take the first list the source emits and await it. Lookups by ID filter that list in memory.
 * Saves and removals await the source's result.
 */
package de.renmeno.mobile.travelsuite.data.ticket

import kotlinx.coroutines.rx3.await
import de.renmeno.mobile.travelsuite.data.ticket.couchbase.TicketSubscriptionCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription
import kotlinx.coroutines.reactive.asFlow

class TicketSubscriptionRepository(private val ticketSubscriptionCouchbaseDataSource: TicketSubscriptionCouchbaseDataSource) {

    // Takes the first list emitted by the data source and awaits it.
    suspend fun getAllTicketSubscription() = ticketSubscriptionCouchbaseDataSource.get().firstOrError().await()

    /**
     * Loads the whole list once and returns the first entry whose orderId matches, or null when
     * none does; later duplicates are ignored.
     */
    suspend fun getTicketSubscriptionByOrderId(orderId: String) =
        ticketSubscriptionCouchbaseDataSource.get().firstOrError().await().firstOrNull { it.orderId == orderId }

    suspend fun getTicketSubscriptionByCouponId(couponId: String) =
        ticketSubscriptionCouchbaseDataSource.get().firstOrError().await().firstOrNull { it.couponId == couponId }

    suspend fun saveTicketSubscription(ticketSubscription: CouchbaseTicketSubscription): CouchbaseTicketSubscription =
        ticketSubscriptionCouchbaseDataSource.save(ticketSubscription).await()

    suspend fun removeTicketSubscription(id: String) = ticketSubscriptionCouchbaseDataSource.remove(id).await()

    /**
     * Unlike the suspend readers, this keeps delivering every list the source emits rather than
     * only the first.
     */
    fun getAllTicketSubscriptionFlow() = ticketSubscriptionCouchbaseDataSource.get().asFlow()

    fun getCouchbaseTicketJsonContents() = ticketSubscriptionCouchbaseDataSource.getRaw()

    fun clearAllTicketSubscription() = ticketSubscriptionCouchbaseDataSource.clear()
}
