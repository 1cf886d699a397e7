/*
 * Binds a title header row: sets top and bottom margins from dimension resources, the resolved
 * title, and the optional description.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import core.base.ui.adapter.BindingViewHolder
import de.renmeno.mobile.travelsuite.util.extensions.setMarginBottom
import de.renmeno.mobile.travelsuite.util.extensions.setMarginTop
import app.ui.binding.MainListTitleHeaderBinding
import app.util.hide
import app.util.show

class MainListTitleHeaderVH(binding : MainListTitleHeaderBinding) :
    BindingViewHolder<MainListTitleHeaderItem, MainListTitleHeaderBinding>(binding) {

    override fun bind(dataItem: MainListTitleHeaderItem) {
        val topMarginRes = dataItem.topMarginRes
        // Null sets 0 instead of skipping, so no margin from an earlier bind of this view carries
        // over.
        if (topMarginRes != null) {
            binding.root.setMarginTop(context.resources.getDimensionPixelSize(topMarginRes)) ?: binding.root.setMarginTop(0)
        } else {
            binding.root.setMarginTop(0)
        }

        val bottomMarginRes = dataItem.bottomMarginRes
        if (bottomMarginRes != null) {
            binding.root.setMarginBottom(context.resources.getDimensionPixelSize(bottomMarginRes)) ?: binding.root.setMarginBottom(0)
        } else {
            binding.root.setMarginBottom(0)
        }

        binding.titleText.text = dataItem.title.resolve(context)

        (dataItem.description?.resolve(context))?.let {
            binding.descriptionText.show()
            binding.descriptionText.text = it
        }
            ?: binding.descriptionText.hide()
    }
}
