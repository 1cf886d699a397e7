/*
 * Type that ManageSubscriptionsBaseActivity casts its component to during injection.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions;

public interface ManageSubscriptionsComponent {
}
