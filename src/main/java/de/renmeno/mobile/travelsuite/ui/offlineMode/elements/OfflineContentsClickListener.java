/*
 * Routes clicks to one of two static OfflineContentsVH handlers, picked by the id fixed at
 * construction.
 */
package de.renmeno.mobile.travelsuite.ui.offlineMode.elements;

import android.view.View;

public final class OfflineContentsClickListener implements View.OnClickListener {
    public final int id;
    public final OfflineContentsVH viewHolder;

    public OfflineContentsClickListener(OfflineContentsVH offlineContentsVH, int i) {
        this.id = i;
        this.viewHolder = offlineContentsVH;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is special: it goes to onTripsClick, while 1 or any other value goes to
        // onTicketsClick.
        switch (this.id) {
            case 0:
                OfflineContentsVH.onTripsClick(this.viewHolder, view);
                return;
            default:
                OfflineContentsVH.onTicketsClick(this.viewHolder, view);
                return;
        }
    }
}
