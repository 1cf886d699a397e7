/*
 * Type that ExpiredTicketsBaseActivity casts its component to before injecting.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.expiredTickets;

public interface ExpiredTicketsComponent {
}
