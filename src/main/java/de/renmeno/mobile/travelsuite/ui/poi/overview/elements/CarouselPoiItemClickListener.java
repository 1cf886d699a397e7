/*
 * Click listener for carousel POI items. It stores a view holder and its item, and on each click
 * forwards both, with the clicked view, to one of two static handlers on PoiCarouselListItemVH.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements;

import android.view.View;

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem;

public final class CarouselPoiItemClickListener implements View.OnClickListener {
    // Selects which click handler onClick() delegates to.
    public final int kind;
    public final PoiCarouselListItemVH holder;
    public final CarouselPoiItem item;

    public CarouselPoiItemClickListener(PoiCarouselListItemVH holder, CarouselPoiItem item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        CarouselPoiItem item = this.item;
        PoiCarouselListItemVH holder = this.holder;
        // Only kind 0 selects onItemClick. Every other value, for example 1, goes to
        // onMapButtonClick.
        switch (i) {
            case 0:
                PoiCarouselListItemVH.onItemClick(holder, item, view);
                return;
            default:
                PoiCarouselListItemVH.onMapButtonClick(holder, item, view);
                return;
        }
    }
}
