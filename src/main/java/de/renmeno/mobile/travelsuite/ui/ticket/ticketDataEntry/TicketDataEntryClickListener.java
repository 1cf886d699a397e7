/*
 * Forwards a click to one of four static handlers on BottomSheetTicketDataEntryDialog, chosen by
 * the action number fixed at construction.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry;

import android.view.View;

public final class TicketDataEntryClickListener implements View.OnClickListener {

  /**
   * Fixed per instance, so each listener object always routes to the same handler.
   */
  public final int action;

  public final BottomSheetTicketDataEntryDialog dialog;

  public TicketDataEntryClickListener(BottomSheetTicketDataEntryDialog bottomSheetTicketDataEntryDialog, int i) {
    this.action = i;
    this.dialog = bottomSheetTicketDataEntryDialog;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    int i = this.action;
    BottomSheetTicketDataEntryDialog bottomSheetTicketDataEntryDialog = this.dialog;
    // The action selects which of the dialog's click handlers receives the click
    switch (i) {
      case 0:
        BottomSheetTicketDataEntryDialog.onContinueClicked(bottomSheetTicketDataEntryDialog, view);
        break;
      case 1:
        BottomSheetTicketDataEntryDialog.onDismissClicked(bottomSheetTicketDataEntryDialog, view);
        break;
      case 2:
        BottomSheetTicketDataEntryDialog.onCurrentMonthOptionClicked(bottomSheetTicketDataEntryDialog, view);
        break;
      // Any action other than 0, 1 or 2 lands here, for example 3 or -1.
      default:
        BottomSheetTicketDataEntryDialog.onNextMonthOptionClicked(bottomSheetTicketDataEntryDialog, view);
        break;
    }
  }
}
