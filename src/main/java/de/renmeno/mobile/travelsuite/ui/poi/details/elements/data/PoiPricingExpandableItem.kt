/*
 * Holds a POI's seasonal prices and an optional expansion state for the expandable pricing
 * section. It matches items by POI id and gives a start offset only before opening-hour items.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.resources3.DimenIds
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailSeasonPriceInfo
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableViewState

/**
 * [ListItem] for a POI's pricing info section that can be expanded
 * to reveal more info about the pricing situation
 */
data class PoiPricingExpandableItem(
    val poiId: String,
    val pricingInfo: List<PoiDetailSeasonPriceInfo>,
    val expansionState: ExpandableViewState? = null
) : ListItem {
    override var showDividers = true

    /**
     * Equality of poiId alone decides identity. A changed price list or expansion state is still
     * the same item, and a non-pricing item never matches.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return this.poiId == (other as? PoiPricingExpandableItem)?.poiId
    }

    override fun marginTop(item: ListItem?): Int? {
        return null
    }

    override fun marginBottom(item: ListItem?): Int? {
        return null
    }

    /**
     * Returns the divider offset only when an opening-hour item of either kind follows. Every
     * other case, including null, returns null.
     */
    override fun marginStart(nextItem: ListItem?): Int? {
        return when (nextItem) {
            is PoiOpeningHourExpandableItem,
            is PoiOpeningHourItem -> DimenIds.poi_detail_divider_margin_offset
            else -> null
        }
    }

    override fun marginEnd(item: ListItem?): Int? {
        return null
    }
}
