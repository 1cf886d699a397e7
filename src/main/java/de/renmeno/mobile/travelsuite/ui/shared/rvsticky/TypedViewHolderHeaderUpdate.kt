/*
 * Passes the item at a position to headerUpdate only when it is a StickyHeaderItem; a missing
 * list, an out-of-range position or a non-header item leaves the view unbound.
 */
package de.renmeno.mobile.travelsuite.ui.shared.rvsticky

import android.view.View

import core.base.ui.adapter.TypedViewHolderAdapter

class TypedViewHolderHeaderUpdate(val adapter: TypedViewHolderAdapter<Any>, val headerUpdate: (View, Any) -> Unit):
        (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        adapter.currentList
                ?.getOrNull(position)
                ?.let { it as? StickyHeaderItem }
                ?.let {
                    headerUpdate(view, it)
                }
    }
}
