/*
 * Builds the general notice view holder and connects its two callbacks to the fragment and its
 * view model.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

class GeneralNoticeFactory(itemClass: Class<*>, private val adapter: ExploreNearbyAdapter) : TypedViewHolderFactory<GeneralNoticeItem>(itemClass) {

    override fun build(parent: ViewGroup): TypedViewHolder<GeneralNoticeItem> {
        // The first callback opens the notice info, and the second marks that article as seen by
        // its id.
        return GeneralNoticeVH(parent,
                { adapter.fragment.showNoticeInfo(it) }, { adapter.fragment.viewModel.markArticleAsSeen(it.id) })
    }

}
