/*
 * Holds the data for the map POI list's header row: which header kind it is, the bookmark sort
 * order and a count.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.elements

import de.renmeno.mobile.travelsuite.ui.sorting.SortType
import app.diff.ItemDiffCallback
import app.listing.ListItem

data class MapPoiListHeaderItem(
    val headerType: MapPoiListHeaderType,
    val bookmarksSortType: SortType,
    val numOfBookmarks: Int,
) : ListItem {
    /**
     * Any header item matches any other header item, so the list updates this single row in place
     * instead of removing and inserting it.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other is MapPoiListHeaderItem

    // this ListItem has no margins
    override var showDividers: Boolean = false
    override fun marginTop(item: ListItem): Int? = null
    override fun marginBottom(item: ListItem): Int? = null
    override fun marginStart(item: ListItem): Int? = null
    override fun marginEnd(item: ListItem): Int? = null
}
