/*
 * Models the non-expandable opening-hours section, which holds only the open and closed
 * descriptions. It uses the same margin rule as the expandable variant: only a following pricing
 * item gets a start offset.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.listing.ListItem
import app.resources3.DimenIds

data class PoiOpeningHourItem(
    val openDescription: String?,
    val closedDescription: String?
) : ListItem {
    override var showDividers = true

    override fun marginTop(item: ListItem?): Int? {
        return null
    }

    override fun marginBottom(item: ListItem?): Int? {
        return null
    }

    /**
     * The pricing items apply the reverse rule, so the offset appears between these two sections
     * whichever order they come in.
     */
    override fun marginStart(nextItem: ListItem?): Int? {
        return when (nextItem) {
            is PoiPricingExpandableItem,
            is PoiPricingItem -> DimenIds.poi_detail_divider_margin_offset
            else -> null
        }
    }

    override fun marginEnd(item: ListItem?): Int? {
        return null
    }
}
