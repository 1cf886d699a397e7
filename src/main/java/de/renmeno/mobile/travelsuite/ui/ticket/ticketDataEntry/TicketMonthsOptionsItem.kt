/*
 * Values shown for the current-month and next-month start options.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry

data class TicketMonthsOptionsItem(
    val currentMonthFormatted: String,
    val daysUntilNextMonth: Int,
    val nextMonthFormatted: String
)
