/*
 * View holder that inflates the empty-priority layout for an EmptyCategoryLevelItem; binding does
 * nothing because the item carries no data.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.tourset.R

class EmptyCategoryLevelVH(private val parent: ViewGroup) : TypedViewHolder<EmptyCategoryLevelItem>(R.layout.element_empty_priority, parent) {
    override fun bind(dataItem: EmptyCategoryLevelItem) { }
}
