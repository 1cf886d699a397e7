/*
 * List row model wrapping a POI item for the route section of a detail list, with no margins of
 * its own.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.util.ViewUtils
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem

data class PoiDetailRouteItem(val poiInfo: BasePoiItem) : ListItem {

    override var showDividers: Boolean = true
    /**
     * Any other route row counts as the same item whatever its POI, so a changed poiInfo reaches
     * the list only as a content change.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean =
        other is PoiDetailRouteItem

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean =
        ViewUtils.sameAs(this, other)

    override fun marginTop(nextItem: ListItem?): Int? = null

    override fun marginEnd(nextItem: ListItem?): Int? = null

    override fun marginStart(nextItem: ListItem?): Int? = null

    override fun marginBottom(nextItem: ListItem?): Int? = null
}
