package de.renmeno.mobile.travelsuite.ui.changelog.main.elements

import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.data.changelog.model.Change
import app.diff.BindingViewHolder
import app.ui.binding.PoiInfoItemBinding
import androidx.core.content.ContextCompat as ContextDrawables

internal class ChangeVH(binding: PoiInfoItemBinding) :
    BindingViewHolder(binding) {

    /**
     * Every view is set on each bind, so a recycled holder keeps nothing from its previous change.
     */
    override fun bind(dataItem: Any?) = bind(dataItem as Change)

    fun bind(dataItem: Change) {
        binding as PoiInfoItemBinding
        binding.icon
            .apply {
                // The drawable is resolved with the view holder's context, not the image view's
                ViewHelpers.setImageDrawable(
                    ContextDrawables.getDrawable(
                        this@ChangeVH.context,
                        dataItem.icon.iconRes
                    ),
                    this
                )
            }
        // The layout is shared with POI info items, so the change title fills the subtitle view
        // and the description fills the title view.
        binding.subtitleText.text = dataItem.title
        binding.titleText.text = dataItem.description
    }

}
