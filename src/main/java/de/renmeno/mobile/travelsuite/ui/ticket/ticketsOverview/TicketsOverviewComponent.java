/*
 * Empty interface; the tickets overview activity casts its component to it.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview;

public interface TicketsOverviewComponent {
}
