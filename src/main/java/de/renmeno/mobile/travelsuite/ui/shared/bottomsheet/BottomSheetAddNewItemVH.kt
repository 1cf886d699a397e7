/*
 * Draws a BottomSheetAddNewItem into a row with icon, text and divider, and reports taps through
 * an optional callback. The callback takes no argument, so the handler learns only that a tap
 * happened and not which item was tapped.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import androidx.core.content.ContextCompat
import core.base.ui.adapter.BindingViewHolder
import app.util.ViewHelpers
import app.ui.binding.BottomSheetItemBinding

class BottomSheetAddNewItemVH(binding: BottomSheetItemBinding, private val onClick: (() -> Unit)?) :
    BindingViewHolder<BottomSheetAddNewItem, BottomSheetItemBinding>(binding) {

    override fun bind(dataItem: BottomSheetAddNewItem) {
        binding.run {
            ViewHelpers.setImageDrawable(ContextCompat.getDrawable(context, dataItem.iconDrawableRes), actionItem.ivActionIcon)
            actionItem.tvActionText.text = context.getString(dataItem.textRes)

            ViewHelpers.setVisible(divider, dataItem.showDivider)
            // A null onClick leaves the row tappable but without any effect.
            root.setOnClickListener { onAddNewItemClick() }
        }


    }

    private fun onAddNewItemClick() {
        onClick?.invoke()
    }
}
