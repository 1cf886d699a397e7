/*
 * Holds a POI's seasonal price list for the non-expandable pricing section. It matches items by
 * POI id and offsets its start margin only before an opening-hour item.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.resources3.DimenIds
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailSeasonPriceInfo

/**
 * [ListItem] for a POI's pricing info section
 */
data class PoiPricingItem(
    val poiId: String,
    val pricingInfo: List<PoiDetailSeasonPriceInfo>
) : ListItem {
    override var showDividers = true

    /**
     * Only a PoiPricingItem with the same poiId matches. A PoiPricingExpandableItem for the same
     * POI does not match, because the cast yields null.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return this.poiId == (other as? PoiPricingItem)?.poiId
    }

    override fun marginTop(item: ListItem?): Int? {
        return null
    }

    override fun marginBottom(item: ListItem?): Int? {
        return null
    }

    /**
     * For example, pricing followed by PoiOpeningHourItem gives the offset, while pricing at the
     * end of the list (null) gives null.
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
