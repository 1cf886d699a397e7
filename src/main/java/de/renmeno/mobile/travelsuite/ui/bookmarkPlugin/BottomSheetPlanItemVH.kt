/*
 * Binds one bookmark list row into an action row layout, filling in its icon and title and
 * forwarding taps.
 */
package de.renmeno.mobile.travelsuite.ui.bookmarkPlugin

import androidx.core.content.ContextCompat

import app.util.ViewHelpers

import app.ui.binding.ActionRowBinding
import core.base.ui.adapter.BindingViewHolder

class BottomSheetPlanItemVH(
    binding: ActionRowBinding,
    private val onClick: ((BottomSheetPlanItem) -> Unit)?
) : BindingViewHolder<BottomSheetPlanItem, ActionRowBinding>(binding) {

    override fun bind(dataItem: BottomSheetPlanItem) {
        val ivActionIcon = binding.ivActionIcon
        // The icon resource depends on enabled, so rebinding after enabled changes shows the
        // updated icon.
        val drawableResId = dataItem.favorites.getIconRes(dataItem.enabled)
        ViewHelpers.setImageDrawable(ContextCompat.getDrawable(context, drawableResId), ivActionIcon)
        binding.tvActionText.text = dataItem.favorites.getTitle(context)
        // A new listener is set on every bind, so a recycled holder reports its current item; a
        // null onClick makes taps do nothing.
        binding.rootView.setOnClickListener {
            onClick?.invoke(dataItem)
        }
    }
}
