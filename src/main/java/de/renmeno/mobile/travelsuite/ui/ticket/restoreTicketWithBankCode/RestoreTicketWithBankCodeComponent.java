/*
 * Empty interface; the restore activity casts its generated component to it.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.restoreTicketWithBankCode;

public interface RestoreTicketWithBankCodeComponent {
}
