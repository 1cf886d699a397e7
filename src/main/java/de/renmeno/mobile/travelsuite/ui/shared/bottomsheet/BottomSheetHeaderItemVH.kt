package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import app.diff.BindingViewHolder
import app.ui.binding.FrameTextBinding2

class BottomSheetHeaderItemVH(binding: FrameTextBinding2) : BindingViewHolder(binding) {

    fun bind(dataItem: BottomSheetHeaderItem) {
        with(binding as FrameTextBinding2) {
            text.text = dataItem.text
        }
    }

    /**
     * The cast throws ClassCastException for anything other than a BottomSheetHeaderItem.
     */
    override fun bind(dataItem: Any?) {
        bind(dataItem as BottomSheetHeaderItem)
    }
}
