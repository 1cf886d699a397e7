/*
 * Represents a list entry that carries no data of its own. It returns null for all four margins
 * and shows dividers by default.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem

class NewCustomPoiListItem : ListItem {
    override fun marginTop(other: ListItem): Int? = null

    override fun marginBottom(other: ListItem): Int? = null

    override fun marginStart(other: ListItem): Int? = null

    override fun marginEnd(other: ListItem): Int? = null

    override var showDividers: Boolean = true

    /**
     * Any two instances match by type alone, so the diff treats a rebuilt instance as the same,
     * unchanged item.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) =
        other is NewCustomPoiListItem

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T) =
        other is NewCustomPoiListItem
}
