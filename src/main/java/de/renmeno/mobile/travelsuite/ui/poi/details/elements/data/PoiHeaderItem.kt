/*
 * List row model for a POI detail header, holding the POI item plus flags for city special POI
 * type and link sharing. Two factories build it from either a detail item or a plain POI item, and
 * rows match by POI name.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.util.ViewUtils
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem

data class PoiHeaderItem(
    val poiInfo: BasePoiItem,
    val isCitySpecialPoiType: Boolean = false,
    val supportsPoiLinkSharing: Boolean = false,
    override var showDividers: Boolean
) : ListItem {

    companion object {
        /**
         * Converts the detail item with the given search area, which may be null, and copies its
         * sharing support into supportsPoiLinkSharing.
         */
        fun fromPoiDetailItemData(poiInfo: BasePoiDetailItem, searchArea: SearchArea?, isCitySpecialPoiType: Boolean, showDividers: Boolean) =
            PoiHeaderItem(
                poiInfo = poiInfo.toPoiItemData(searchArea),
                isCitySpecialPoiType = isCitySpecialPoiType,
                supportsPoiLinkSharing = poiInfo.supportsSharing,
                showDividers = showDividers
            )

        /**
         * Takes the POI item as is; supportsPoiLinkSharing stays at its false default.
         */
        fun fromPoiItemData(poiInfo: BasePoiItem, isCitySpecialPoiType: Boolean, showDividers: Boolean) =
            PoiHeaderItem(
                poiInfo = poiInfo,
                isCitySpecialPoiType = isCitySpecialPoiType,
                showDividers = showDividers
            )
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean =
        ViewUtils.sameAs(this, other)

    override fun marginTop(nextItem: ListItem?): Int? =
        null

    override fun marginEnd(nextItem: ListItem?): Int? =
        null

    override fun marginStart(nextItem: ListItem?): Int? =
        null

    override fun marginBottom(nextItem: ListItem?): Int? =
        null

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean =
        poiInfo.name == (other as? PoiHeaderItem)?.poiInfo?.name
}
