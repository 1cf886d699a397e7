/*
 * View holder for ListSectionDividerItem that inflates element_section_list_separator; bind does
 * nothing because the item holds no data.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.tourset.R

class ListSectionDividerVH(parent: ViewGroup) : TypedViewHolder<ListSectionDividerItem>(R.layout.element_section_list_separator, parent) {
    override fun bind(dataItem: ListSectionDividerItem) {
    }
}
