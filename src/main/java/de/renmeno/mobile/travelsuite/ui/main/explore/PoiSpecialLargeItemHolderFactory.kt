/*
 * Builds the special large POI rows of the explore list and sends their clicks to the same
 * fragment handler that regular large rows use.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiSpecialLargeListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem

class PoiSpecialLargeItemHolderFactory(private val adapter: ExploreNearbyFragmentAdapter) :
    TypedViewHolderFactory<SpecialLargePoiItem>(
        SpecialLargePoiItem::class.java
    ) {
    /**
     * Each click converts the item with toLargePoiItem before calling onPoiClicked, and passes
     * true as the fourth argument where the large-item factory passes false.
     */
    override fun build(parent: ViewGroup): TypedViewHolder<SpecialLargePoiItem> {
        // The click handler is the second parameter; the third one keeps its default.
        return PoiSpecialLargeListItemVH(
            parent,
            { item, mediaItemView, clickedImage, holder, vhExplosionViews ->
                adapter.fragment.onPoiClicked(
                    item.toLargePoiItem(),
                    clickedImage,
                    holder,
                    true,
                    vhExplosionViews
                )
            }
        )
    }
}
