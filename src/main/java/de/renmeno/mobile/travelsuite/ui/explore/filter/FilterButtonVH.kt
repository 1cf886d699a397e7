/*
 * Binds one filter to a button. updateState picks the background from whether the filter's default
 * options are selected, and the label comes from getButtonText. getPayload lets the new item
 * compare itself with the old one, and the payload variant of bind refreshes the text only for the
 * two known payload strings. Every bind reinstalls the click listener, so the callback receives
 * the item bound last rather than an earlier one.
 */
package de.renmeno.mobile.travelsuite.ui.explore.filter

import androidx.core.content.ContextCompat
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.FilterSettingType
import core.base.ui.adapter.BindingViewHolder
import app.resources3.DrawableIds
import app.ui.binding.FilterButtonBinding

class FilterButtonVH<T : BaseFilter>(
    binding: FilterButtonBinding,
    private val onClick: (FilterSettingType, T) -> Unit
) : BindingViewHolder<T, FilterButtonBinding>(binding) {

    override fun bind(dataItem: T) {
        updateState(dataItem)
        (binding as FilterButtonBinding).filterText.text = dataItem.getButtonText(context)

        (binding as FilterButtonBinding).rootView.setOnClickListener {
            onClick(dataItem.filterType, dataItem)
        }
    }

    /**
     * For any other payload, only the background and the listener are refreshed, and the text is
     * left as is.
     */
    override fun bind(dataItem: T, payload: String) {
        updateState(dataItem)

        (binding as FilterButtonBinding).rootView.setOnClickListener {
            onClick(dataItem.filterType, dataItem)
        }

        when (payload) {
            "PAYLOAD_STATE_CHANGED" -> {
                (binding as FilterButtonBinding).filterText.text = dataItem.getButtonText(context)
            }

            "PAYLOAD_TEXT_CHANGED" -> {
                (binding as FilterButtonBinding).filterText.text = dataItem.getButtonText(context)
            }
        }
    }

    override fun getPayload(oldItem: T, newItem: T): String? {
        return newItem.getPayload(oldItem, context)
    }

    private fun updateState(dataItem: T) {
        // The default selection shows the plain background; any change from the defaults switches
        // to the active one.
        if (dataItem.areDefaultOptionsSelected()) {
            (binding as FilterButtonBinding).rootView.background =
                ContextCompat.getDrawable(context, DrawableIds.drawable_filter_button_background)
        } else {
            (binding as FilterButtonBinding).rootView.background =
                ContextCompat.getDrawable(context, DrawableIds.drawable_filter_button_background_active)
        }
    }

    companion object
}
