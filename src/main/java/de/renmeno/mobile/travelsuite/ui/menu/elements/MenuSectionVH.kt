package de.renmeno.mobile.travelsuite.ui.menu.elements

import app.diff.BindingViewHolder
import com.google.gson.internal.H
import app.ui.binding.FrameTextViewBinding

class MenuSectionVH(binding: FrameTextViewBinding) : BindingViewHolder(binding) {

    /**
     * Throws ClassCastException for any item that is not a MenuSectionItem.
     */
    override fun bind(dataItem: Any) = bind(dataItem as MenuSectionItem)

    fun bind(dataItem: MenuSectionItem) {
        (binding as FrameTextViewBinding).run {
            tvTitle.H(dataItem.titleRes)
        }
    }
}
