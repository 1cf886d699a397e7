/*
 * Builds the offline-mode view holder with two actions: one reloads the fragment's content, and
 * the other switches the main activity to its Travel page.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.shared.elements.OfflineModeItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.OfflineModeVH

class OfflineModeItemFactory(itemClass: Class<*>, private val adapter: ExploreNearbyAdapter) : TypedViewHolderFactory<OfflineModeItem>(itemClass) {

    override fun build(parent: ViewGroup): TypedViewHolder<OfflineModeItem> {
        return OfflineModeVH(parent, { adapter.fragment.reloadContent(true) }, {
            // The safe cast gives null when the hosting activity is not a MainActivity, and in
            // that case the page switch is skipped.
            val activity = adapter.fragment.baseActivity as? MainActivity
            activity?.switchToPage(MainActivityPage.Travel)
        })
    }
}
