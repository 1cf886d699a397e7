/*
 * Click listener for quick-navigation category items. It stores a QuickNavigationItemViewHolder
 * and its CategoryItem and forwards each click, with the clicked view, to one of two static
 * handlers on that holder class.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements;

import android.view.View;

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryItem;

public final class QuickNavigationClickListener implements View.OnClickListener {
    // Selects which click handler onClick() delegates to.
    public final int kind;
    public final QuickNavigationItemViewHolder holder;
    public final CategoryItem item;

    public QuickNavigationClickListener(QuickNavigationItemViewHolder holder, CategoryItem item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        CategoryItem item = this.item;
        QuickNavigationItemViewHolder holder = this.holder;
        // Kind 0 selects onBindClick; every other value, for example 1, selects onPayloadClick.
        switch (i) {
            case 0:
                QuickNavigationItemViewHolder.onBindClick(holder, item, view);
                return;
            default:
                QuickNavigationItemViewHolder.onPayloadClick(holder, item, view);
                return;
        }
    }
}
