/*
 * Draws one BottomSheetActionItem as a row: the icon when iconRes is set, the text from its string
 * resource and the divider per showDivider. A tap reports the bound constant to the optional
 * onClick callback.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import androidx.core.content.ContextCompat
import app.diff.BindingViewHolder
import app.util.hide
import app.util.ViewHelpers
import app.ui.binding.ActionRowBinding

class BottomSheetActionItemVH(private val rowBinding: ActionRowBinding, private val onClick: ((BottomSheetActionItem) -> Unit)?) :
    BindingViewHolder(rowBinding) {

    /**
     * The cast throws ClassCastException for anything other than a BottomSheetActionItem.
     */
    override fun bind(dataItem: Any?) {
        bind(dataItem as BottomSheetActionItem)
    }

    /**
     * This typed overload does the drawing; the Any? override only casts and forwards here.
     */
    fun bind(dataItem: BottomSheetActionItem) {
        rowBinding.run {

            // When iconRes is null, the icon view is hidden rather than cleared.
            dataItem.iconRes?.let {
                ViewHelpers.setImageDrawable(ContextCompat.getDrawable(context, it), ivActionIcon)
            } ?: run {
                ivActionIcon.hide()
            }

            ViewHelpers.setVisible(newListDivider, dataItem.showDivider)
            tvActionText.text = context.getString(dataItem.text)

            // The listener is replaced on every bind, so a recycled holder reports the item it
            // shows now.
            root.setOnClickListener { onItemClick(dataItem) }
        }


    }

    private fun onItemClick(item: BottomSheetActionItem) {
        // A null onClick makes taps on this row do nothing.
        onClick?.invoke(item)
    }
}
