/*
 * Holder for the profiling hint row; binding only wires its button to the click callback.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import app.ui.binding.ActionButtonBinding
import core.base.ui.adapter.BindingViewHolder

class ProfilingHintVH(
    binding: ActionButtonBinding,
    private val onClick: () -> Unit
) : BindingViewHolder<ProfilingHintItem, ActionButtonBinding>(
    binding
) {

    override fun bind(dataItem: ProfilingHintItem) {
        binding.button.setOnClickListener{
            onClick.invoke()
        }
    }
}
