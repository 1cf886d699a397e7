package de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry

import java.io.Serializable
import java.util.Date

/**
 * A null activation date means the ticket starts today. Serializable so it can be passed in a
 * Bundle.
 */
data class TicketConfirmedData(
    val ticketActivationStartDate: Date?, // only set if NOT "today"
    val legacyZipCode: String?
) : Serializable
