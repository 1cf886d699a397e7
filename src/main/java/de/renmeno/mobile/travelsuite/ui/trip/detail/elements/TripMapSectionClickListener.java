package de.renmeno.mobile.travelsuite.ui.trip.detail.elements;

import android.view.View;

/**
 * One listener type serves two click targets in a map section (the fab and the overlay). It keeps
 * the holder and the item so either click hands the item to the holder's onExpandMap, if it has one.
 */
public final class TripMapSectionClickListener implements View.OnClickListener {
    // Selects which of the two click targets this listener stands for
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
                if (this.holder.getOnExpandMap() != null) {
                    this.holder.getOnExpandMap().invoke(this.item);
                }
                return;
            // Any actionId other than 0 is the section expand click, not only 1.
            default:
                if (this.holder.getOnExpandMap() != null) {
                    this.holder.getOnExpandMap().invoke(this.item);
                }
                return;
        }
    }
}
