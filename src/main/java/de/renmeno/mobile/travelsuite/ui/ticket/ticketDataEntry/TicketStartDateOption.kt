/*
 * The two start choices that setTicketData maps to activation dates.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry

enum class TicketStartDateOption {
    Today, NextMonth
}
