/*
 * Binds the offline-mode list entry to a button layout, and each tap on its button calls the
 * onRetry callback passed in at construction.
 */
package de.renmeno.mobile.travelsuite.ui.explore.elements

import app.ui.binding.ButtonContainerBinding
import core.base.ui.adapter.BindingViewHolder

/**
 * View holder for [ExploreOfflineModeItem]; its button triggers [onRetry].
 */
class ExploreOfflineModeVH(
    binding: ButtonContainerBinding,
    private val onRetry: () -> Unit
) : BindingViewHolder<ExploreOfflineModeItem, ButtonContainerBinding>(binding) {

    override fun bind(dataItem: ExploreOfflineModeItem) {
        with(binding) {
            // The item holds no data, so binding only attaches this listener, and each rebind
            // replaces the previous one.
            button.setOnClickListener {
                onRetry()
            }
        }
    }
}
