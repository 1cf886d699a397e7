/*
 * Empty interface; the ticket data entry fragment casts its component to it.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry;

public interface TicketDataEntryComponent {
}
