/*
 * Type that RestoreTicketsBaseActivity casts its component to during injection.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.restoreTicket;

public interface RestoreTicketsComponent {
}
