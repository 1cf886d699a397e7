/*
 * One click listener class serves both subscription buttons. The int chosen at construction
 * decides which static handler on the view holder receives the holder and the clicked view.
 */
package app.ticket;

import android.view.View;

import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.SubscriptionActionsVH;

public final class SubscriptionClickListener implements View.OnClickListener {

    public final int action;

    public final SubscriptionActionsVH viewHolder;

    public SubscriptionClickListener(SubscriptionActionsVH viewHolder, int action) {
        this.action = action;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Action 0 means buy. Any other value, for example 1, means manage, so an unexpected
        // action still ends up in the manage handler.
        switch (this.action) {
            case 0:
                SubscriptionActionsVH.onBuyClick(this.viewHolder, view);
                break;
            default:
                SubscriptionActionsVH.onManageClick(this.viewHolder, view);
                break;
        }
    }

}
