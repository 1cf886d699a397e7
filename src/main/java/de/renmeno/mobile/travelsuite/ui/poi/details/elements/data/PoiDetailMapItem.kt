/*
 * List row model for the map on a POI detail screen; it bundles the detail item with optional map
 * category, tour filters and location state.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.resources3.DimenIds
import app.util.ViewUtils
import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import location.LocationState

data class PoiDetailMapItem(
    val poiDetailItem: BasePoiDetailItem,
    val mapCategory: MapCategory? = null,
    val filteredTourTypes: Set<TourFilterOption>? = null,
    val locationState: LocationState
) : ListItem {

    override var showDividers: Boolean = true
    /**
     * Rows match by detail item id alone, so new filters or location state for the same POI keep
     * the row and go to the content check.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return (other as? PoiDetailMapItem)?.poiDetailItem?.id == poiDetailItem.id
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean =
        ViewUtils.sameAs(this, other)

    override fun marginTop(nextItem: ListItem?): Int? = null

    override fun marginEnd(nextItem: ListItem?): Int? = null

    /**
     * Only a following route row gets poi_detail_divider_margin_offset; any other next item, or
     * none, gives null.
     */
    override fun marginStart(nextItem: ListItem?): Int? =
        if (nextItem is PoiDetailRouteItem) DimenIds.poi_detail_divider_margin_offset else null

    override fun marginBottom(nextItem: ListItem?): Int? = null
}
