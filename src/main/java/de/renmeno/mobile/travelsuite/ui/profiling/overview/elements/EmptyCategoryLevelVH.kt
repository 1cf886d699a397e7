/*
 * View holder for the empty-level placeholder. The untyped bind casts its item, so any other item
 * type throws ClassCastException.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview.elements

import app.diff.BindingViewHolder

import de.renmeno.mobile.travelsuite.databinding.ElementEmptyPriorityBinding

class EmptyCategoryLevelVH(binding: ElementEmptyPriorityBinding) : BindingViewHolder(binding) {
    override fun bind(dataItem: Any?) {
        bind(dataItem as EmptyCategoryLevelItem)
    }

    fun bind(dataItem: EmptyCategoryLevelItem) {
        // An empty level shows only static content.
    }
}
