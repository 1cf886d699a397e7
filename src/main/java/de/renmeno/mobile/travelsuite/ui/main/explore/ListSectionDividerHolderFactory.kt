/*
 * Creates divider view holders that separate sections of the explore list; the base factory
 * receives the divider item's Java class, and build only wraps the parent.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.shared.elements.ListSectionDividerItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.ListSectionDividerVH

class ListSectionDividerHolderFactory :
    TypedViewHolderFactory<ListSectionDividerItem>(
        ListSectionDividerItem::class.java
    ) {
    override fun build(parent: ViewGroup): TypedViewHolder<ListSectionDividerItem> {
        return ListSectionDividerVH(parent)
    }
}
