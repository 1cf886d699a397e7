/*
 * Defines how the ticket product id is looked up.
 */
package de.renmeno.mobile.travelsuite.data.ticket

interface DeutschlandTicketRepository {
    fun getProductId(): String
}
