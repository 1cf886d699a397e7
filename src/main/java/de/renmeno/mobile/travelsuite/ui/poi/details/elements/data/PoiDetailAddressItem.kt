/*
 * A list row for a POI's address, a title plus a nullable subtitle, whose start margin depends on
 * the row that follows it.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.resources3.DimenIds

/**
 * Poi Detail Address Element
 */
data class PoiDetailAddressItem(
    val addressTitle: String,
    val addressSubtitle: String?
) : ListItem {
    /**
     * Matches by type only, so any two address items count as the same item.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other is PoiDetailAddressItem
    }

    /**
     * Gives the offset only when a PoiDetailRouteItem follows; any other or null next item gives
     * null.
     */
    override fun marginStart(nextItem: ListItem?): Int? {
        return if (nextItem is PoiDetailRouteItem) DimenIds.poi_detail_divider_margin_offset else null
    }

    override var showDividers: Boolean = true
}
