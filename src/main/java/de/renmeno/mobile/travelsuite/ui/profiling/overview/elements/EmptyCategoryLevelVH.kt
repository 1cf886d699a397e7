package de.renmeno.mobile.travelsuite.ui.profiling.overview.elements

import app.diff.BindingViewHolder

import app.ui.binding.FrameRootBinding

class EmptyCategoryLevelVH(binding: FrameRootBinding) : BindingViewHolder(binding) {
    override fun bind(dataItem: Any?) {
        // Throws ClassCastException if any other item type is bound here.
        bind(dataItem as EmptyCategoryLevelItem)
    }

    fun bind(dataItem: EmptyCategoryLevelItem) {
        // An empty level shows only static content.
    }
}
