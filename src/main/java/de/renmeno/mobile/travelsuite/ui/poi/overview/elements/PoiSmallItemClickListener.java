/*
 * Click listener for small POI list items. It pairs a PoiSmallListItemVH with its
 * GenericSmallPoiItem and forwards each click, with the clicked view, to one of two static
 * handlers on that holder class.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements;

import android.view.View;

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem;

public final class PoiSmallItemClickListener implements View.OnClickListener {
    // Selects which click handler onClick() delegates to.
    public final int kind;
    public final PoiSmallListItemVH holder;
    public final GenericSmallPoiItem item;

    public PoiSmallItemClickListener(PoiSmallListItemVH holder, GenericSmallPoiItem item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        GenericSmallPoiItem item = this.item;
        PoiSmallListItemVH holder = this.holder;
        // Kind 0 selects handleItemClick; any other value, for example 1, selects handleIconClick.
        switch (i) {
            case 0:
                PoiSmallListItemVH.handleItemClick(holder, item, view);
                return;
            default:
                PoiSmallListItemVH.handleIconClick(holder, item, view);
                return;
        }
    }
}
