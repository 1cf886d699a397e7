/*
 * Models the opening-hours section of a POI detail list as an expandable list item. The companion
 * factory copies the POI's id and opening status, plus the descriptions and seasons from its
 * optional opening-hour info, into the item together with the caller's expansion state. Diffing
 * matches items by POI id alone. Of the four margin methods, only marginStart can return a value,
 * and it does so only when a pricing item comes next, mirroring the pricing items.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.resources3.DimenIds
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourSeasonInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.OpenStatus
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OpeningStatusInfo
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableViewState
import org.threeten.bp.LocalDateTime

/**
 * Descriptions and seasons are nullable because the source opening-hour info may be absent
 * entirely.
 */
data class PoiOpeningHourExpandableItem(
    val poiId: String,
    val openStatus: OpeningStatusInfo,
    val openDescription: String?,
    val closedDescription: String?,
    val openSeasons: List<PoiDetailOpeningHourSeasonInfo>?,
    val closedSeasons: List<PoiDetailOpeningHourSeasonInfo>?,
    val expansionState: ExpandableViewState
) : ListItem {

    companion object {
        /**
         * When poiDetail.openingHourInfo is null, the safe calls leave all four description and
         * season fields null, but the item is still created.
         */
        fun fromPoiDetailItemData(poiDetail: DefaultPoiDetailItem,
                                  expansionState: ExpandableViewState): PoiOpeningHourExpandableItem {
            return PoiOpeningHourExpandableItem(
                poiDetail.id,
                // Without status info the item falls back to an unknown status at the current time
                poiDetail.openingStatusInfo ?: OpeningStatusInfo(OpenStatus.UNKNOWN, LocalDateTime.now(), false),
                poiDetail.openingHourInfo?.openDescription,
                poiDetail.openingHourInfo?.closedDescription,
                poiDetail.openingHourInfo?.openSeasons,
                poiDetail.openingHourInfo?.closedSeasons,
                expansionState)
        }
    }

    override var showDividers = true

    /**
     * Only poiId is compared, so an item whose expansion state or status changed still counts as
     * the same item. Any other item type casts to null, and since poiId is non-null that gives
     * false.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return this.poiId == (other as? PoiOpeningHourExpandableItem)?.poiId
    }

    override fun marginTop(item: ListItem?): Int? {
        return null
    }

    override fun marginBottom(item: ListItem?): Int? {
        return null
    }

    /**
     * For example, opening hours followed by a PoiPricingItem or PoiPricingExpandableItem yields
     * DimenIds.poi_detail_divider_margin_offset. Any other neighbour, including null at the list
     * end, yields null.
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
