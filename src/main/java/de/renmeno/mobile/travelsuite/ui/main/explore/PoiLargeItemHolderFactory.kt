/*
 * Builds the large POI rows of the explore list, tagged with Explore tracking data, and connects
 * their blacklist and click callbacks to the adapter's fragment.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.tracking.EventTrackingData
import de.renmeno.mobile.travelsuite.data.tracking.ExploreTracker
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiLargeListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem

class PoiLargeItemHolderFactory(private val adapter: ExploreNearbyFragmentAdapter) :
    TypedViewHolderFactory<LargePoiItem>(
        LargePoiItem::class.java
    ) {
    override fun build(parent: ViewGroup): TypedViewHolder<LargePoiItem> {
        // The trailing lambda opens the POI through the fragment with false as the fourth
        // argument. The media item view is not passed on.
        return PoiLargeListItemVH(
            parent,
            EventTrackingData.Explore,
            onBlackItemClicked = { poi ->
                ExploreTracker.trackExplorePoiBlacklist()
                if (adapter.fragment.viewModel.getTotalPoiCount() <= 1) {
                    // With a total count of 1 or 0, the fragment reloads its content (passing
                    // true) before the POI is removed from suggestions. With a count of 5, only
                    // the removal runs.
                    adapter.fragment.reloadContent(true)
                }

                adapter.fragment.viewModel.removePoiFromSuggestions(poi.poiData)
            }) { item, mediaItemView, clickedImage, holder, vhExplosionViews ->
            adapter.fragment.onPoiClicked(item, clickedImage, holder, false, vhExplosionViews)
        }
    }
}
