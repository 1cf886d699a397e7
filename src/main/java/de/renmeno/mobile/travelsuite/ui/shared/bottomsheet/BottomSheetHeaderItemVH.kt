/*
 * Puts a header item's text into a single text view. The generic bind casts and delegates, so any
 * other item fails on the cast.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import app.diff.BindingViewHolder
import app.ui.binding.FrameTextBinding

class BottomSheetHeaderItemVH(binding: FrameTextBinding) : BindingViewHolder(binding) {

    fun bind(dataItem: BottomSheetHeaderItem) {
        with(binding as FrameTextBinding) {
            textView.text = dataItem.text
        }
    }

    override fun bind(dataItem: Any?) {
        bind(dataItem as BottomSheetHeaderItem)
    }
}
