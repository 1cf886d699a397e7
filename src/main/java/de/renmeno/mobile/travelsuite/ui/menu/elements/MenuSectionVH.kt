/*
 * View holder that fills a section header's text view from the header's string resource.
 */
package de.renmeno.mobile.travelsuite.ui.menu.elements

import app.diff.BindingViewHolder
import app.util.ViewHelpers
import app.ui.binding.FrameTextViewBinding

class MenuSectionVH(binding: FrameTextViewBinding) : BindingViewHolder(binding) {

    /**
     * The cast fails for null or for any item other than a section header.
     */
    override fun bind(dataItem: Any?) = bind(dataItem as MenuSectionItem)

    fun bind(dataItem: MenuSectionItem) {
        (binding as FrameTextViewBinding).run {
            ViewHelpers.setTextRes(text, dataItem.titleRes)
        }
    }
}
