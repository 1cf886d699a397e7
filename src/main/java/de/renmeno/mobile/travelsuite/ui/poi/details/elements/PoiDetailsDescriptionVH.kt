/*
 * Binds a POI description to an expandable text view. A full bind sets the starting expansion, the
 * text and a listener that calls onExpand whenever the view reports EXPANDED. When only the text
 * differs between old and new item, the PAYLOAD_TEXT payload leads to the partial bind, which
 * swaps the text and leaves the expansion state and listener in place.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDescriptionItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableStateChangeListener
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableViewState
import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.ElementPoiDetailsDescriptionBinding

class PoiDetailsDescriptionVH(binding: ElementPoiDetailsDescriptionBinding, val onExpand: () -> Unit, private val initiallyExpanded: Boolean) :
    BindingViewHolder<PoiDescriptionItem, ElementPoiDetailsDescriptionBinding>(binding) {


    /**
     * Changes to anything other than the description text produce no payload here.
     */
    override fun getPayload(oldItem: PoiDescriptionItem, newItem: PoiDescriptionItem): String? {
        return if (oldItem.descriptionText != newItem.descriptionText) PAYLOAD_TEXT else null
    }

    companion object {
        private const val PAYLOAD_TEXT = "PAYLOAD_TEXT"
    }

    override fun bind(dataItem: PoiDescriptionItem) {
        binding.expandableText.apply {
            // The starting expansion comes from the constructor, not from the item, so every full
            // bind resets it to the same value.
            initiallyExpanded = this@PoiDetailsDescriptionVH.initiallyExpanded
            text = dataItem.descriptionText
            setExpandableStateChangeListener(object : ExpandableStateChangeListener {
                override fun onStateChange(expandableViewState: ExpandableViewState) {
                    if (expandableViewState == ExpandableViewState.EXPANDED) {
                        onExpand()
                    }
                }
            })
        }
    }

    /**
     * Payloads other than PAYLOAD_TEXT are ignored, and the view stays as it was.
     */
    override fun bind(dataItem: PoiDescriptionItem, payload: String) {
        when (payload) {
            PAYLOAD_TEXT -> {
                binding.expandableText.text = dataItem.descriptionText
            }
        }
    }
}
