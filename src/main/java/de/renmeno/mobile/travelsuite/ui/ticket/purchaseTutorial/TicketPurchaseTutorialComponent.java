/*
 * Type that TicketPurchaseTutorialBaseActivity casts its component to before injecting.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial;

public interface TicketPurchaseTutorialComponent {
}
