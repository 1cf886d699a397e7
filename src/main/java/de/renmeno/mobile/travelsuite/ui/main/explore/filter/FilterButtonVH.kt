/*
 * Shows one filter as a button whose background marks whether the item's changed flag is set and
 * whose label comes from the item. A click passes the item's filter type and the item to onClick.
 * For partial updates, the item compares itself with the old item and returns a payload string,
 * and the payload variant of bind redraws only the part that string names.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore.filter

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.data.filters.FilterItem
import de.renmeno.mobile.travelsuite.data.filters.FilterType
import de.renmeno.tourset.R

import kotlinx.android.synthetic.main.element_explore_filter_button.view.uiFilterButtonText

class FilterButtonVH<T : FilterItem>(
    private val parent: ViewGroup,
    val onClick: ((type: FilterType, item: T) -> Unit)
) : TypedViewHolder<T>(R.layout.element_explore_filter_button, parent) {

    /**
     * The active background is used when the item is flagged as changed, and the plain one
     * otherwise.
     */
    fun updateState(active: Boolean) {
        if (active)
            itemView.background = context.getDrawable(R.drawable.drawable_filter_button_background_active)
        else
            itemView.background = context.getDrawable(R.drawable.drawable_filter_button_background)
    }

    override fun getPayload(oldItem: T, newItem: T) =
        newItem.getPayload(oldItem, context)

    override fun bind(dataItem: T) {
        updateState(dataItem.changed)
        itemView.uiFilterButtonText.text = dataItem.getButtonText(context)
        itemView.setOnClickListener { onClick(dataItem.filterType, dataItem) }
    }

    /**
     * The click listener is set again because the view holder now holds a new item, and the old
     * closure still points to the previous one. A state payload refreshes both the background and
     * the text, a text payload refreshes only the text, and any other string updates just the
     * listener.
     */
    override fun bind(dataItem: T, payload: String) {
        itemView.setOnClickListener { onClick(dataItem.filterType, dataItem) }
        when (payload) {
            PAYLOAD_STATE_CHANGED -> {
                updateState(dataItem.changed)
                itemView.uiFilterButtonText.text = dataItem.getButtonText(context)
            }
            PAYLOAD_TEXT_CHANGED -> {
                itemView.uiFilterButtonText.text = dataItem.getButtonText(context)
            }
        }
    }

    companion object {
        const val PAYLOAD_STATE_CHANGED = "PAYLOAD_STATE_CHANGED"
        const val PAYLOAD_TEXT_CHANGED = "PAYLOAD_TEXT_CHANGED"
    }
}
