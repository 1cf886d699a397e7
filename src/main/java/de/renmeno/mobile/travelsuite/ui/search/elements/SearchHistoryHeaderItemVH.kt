/*
 * View holder that inflates the search history header layout and binds nothing; the generic bind
 * casts its argument, so anything other than SearchHistoryHeaderItemData fails there.
 */
package de.renmeno.mobile.travelsuite.ui.search.elements

import app.ui.adapter.BaseViewHolder
import android.view.ViewGroup
import app.resources3.LayoutIds

class SearchHistoryHeaderItemVH(private val parent: ViewGroup) : BaseViewHolder(parent, LayoutIds.element_search_history_header) {

    override fun bind(dataItem: Any?) {
        bind(dataItem as SearchHistoryHeaderItemData)
    }

    @Suppress("UNUSED_PARAMETER")
    fun bind(dataItem: SearchHistoryHeaderItemData) {
        // nothing to bind
    }

}
