package de.renmeno.mobile.travelsuite.ui.trip.detail.elements;

import android.view.View;

/**
 * One listener type serves two click targets in a map section. It keeps the holder and the item so
 * the static handlers receive both along with the clicked view.
 */
public final class TripMapSectionClickListener implements View.OnClickListener {
    // Selects which of the two handlers a click is forwarded to
    public final int actionId;
    public final TripMapSectionVH holder;
    public final TripMapSectionItem item;

    public TripMapSectionClickListener(TripMapSectionVH tripMapSectionVH, TripMapSectionItem tripMapSectionItem, int actionId) {
        this.actionId = actionId;
        this.holder = tripMapSectionVH;
        this.item = tripMapSectionItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                TripMapSectionVH.onExpandMapClick(this.holder, this.item, view);
                return;
            // Any actionId other than 0 goes to the section expand handler, not only 1.
            default:
                TripMapSectionVH.onSectionExpandClick(this.holder, this.item, view);
                return;
        }
    }
}
