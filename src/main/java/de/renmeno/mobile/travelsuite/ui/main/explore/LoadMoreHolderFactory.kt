/*
 * Builds the load-more row for explore recommendation sections and opens a full POI list screen
 * when it is clicked. The click callback records a more-items event. It then picks a title and a
 * POI source by the item's recommendation type. It passes these, with the view model's profile
 * weightings and the fragment's current search, to PoiListActivity.show.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.poi.RecommendationType
import de.renmeno.mobile.travelsuite.data.tracking.ExploreTracker
import de.renmeno.mobile.travelsuite.logic.main.LoadMoreRecommendationsItem
import de.renmeno.mobile.travelsuite.ui.poi.list.PoiListActivity
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadMoreVH
import de.renmeno.tourset.R

/**
 * Keeps the adapter to reach its fragment, view model and activity at click time, so these values
 * are read when the row is clicked, not when the holder is built.
 */
class LoadMoreHolderFactory(private val adapter: ExploreNearbyFragmentAdapter) :
    TypedViewHolderFactory<LoadMoreRecommendationsItem>(
        LoadMoreRecommendationsItem::class.java
    ) {
    override fun build(parent: ViewGroup): TypedViewHolder<LoadMoreRecommendationsItem> {
        return LoadMoreVH(parent) {
            ExploreTracker.trackExploreMoreItems()

            // Each of the three branches maps the view model's POI wrappers to their poiData. A
            // null list becomes an empty one through orEmpty, and a null profile passes null
            // weightings.
            when (it.recommendationType) {
                RecommendationType.ADAC -> {
                    // requireActivity throws IllegalStateException if the fragment is not attached
                    // to an activity when the row is clicked.
                    PoiListActivity.show(
                        adapter.fragment.requireActivity(),
                        R.string.explore_nearby_section_adac_tips,
                        adapter.fragment.viewModel.allAdacPois.orEmpty().map { it2 -> it2.poiData },
                        it.recommendationType,
                        adapter.fragment.viewModel.profile?.weightings,
                        adapter.fragment.currentSearch
                    )
                }
                RecommendationType.FOR_YOU -> {
                    PoiListActivity.show(
                        adapter.fragment.requireActivity(),
                        R.string.explore_nearby_section_for_you,
                        adapter.fragment.viewModel.allRecommendedPois.orEmpty()
                            .map { it2 -> it2.poiData },
                        it.recommendationType,
                        adapter.fragment.viewModel.profile?.weightings,
                        adapter.fragment.currentSearch
                    )
                }
                RecommendationType.SEARCH -> {
                    PoiListActivity.show(
                        adapter.fragment.requireActivity(),
                        R.string.explore_nearby_section_for_you,
                        adapter.fragment.viewModel.allAdacPois.orEmpty()
                            .map { it2 -> it2.poiData },
                        it.recommendationType,
                        adapter.fragment.viewModel.profile?.weightings,
                        adapter.fragment.currentSearch
                    )
                }
            }
        }
    }
}
