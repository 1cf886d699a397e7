/*
 * Dialog button listener whose action is fixed by an int given at construction: kind 0 dismisses
 * the dialog, and any other kind passes the dialog and clicked button to
 * TicketsOverviewActivity.onReportProblemCancel.
 */
package app.ticket.dialog;

import android.content.DialogInterface;

import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.TicketsOverviewActivity;

public final class TicketDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which action this listener performs on click
    public final int kind;

    public TicketDialogClickListener(int kind){
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked button index is used only on the default path; kind 0 ignores it.
        switch(kind){
            case 0:{
                dialog.dismiss();
                return;
            }
            default: {
                TicketsOverviewActivity.onReportProblemCancel(dialog, which);
                return;
            }
        }
    }
}
