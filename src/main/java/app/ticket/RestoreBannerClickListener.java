/*
 * One click listener class serves both controls of the restore-tickets banner. The int chosen at
 * construction decides which static handler on the view holder receives the holder and the clicked
 * view.
 */
package app.ticket;

import android.view.View;

import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.RestoreTicketsBannerVH;

public final class RestoreBannerClickListener implements View.OnClickListener {

    public final int action;

    public final RestoreTicketsBannerVH viewHolder;

    public RestoreBannerClickListener(RestoreTicketsBannerVH viewHolder, int action) {
        this.action = action;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Action 0 means dismiss. Any other value, for example 1, means restore, so an unexpected
        // action still ends up in the restore handler.
        switch (this.action) {
            case 0:
                RestoreTicketsBannerVH.onDismissClick(viewHolder, view);
                break;
            default:
                RestoreTicketsBannerVH.onRestoreClick(viewHolder, view);
                break;
        }
    }

}
