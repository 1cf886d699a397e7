/*
 * List row model holding a text description of the way to a POI, which keeps a small gap below
 * itself and no other margins.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.resources6.DimenIds
import app.util.ViewUtils

data class PoiDirectionTourItem(val wayDescription: String) : ListItem {

    override var showDividers: Boolean = true

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean =
        ViewUtils.sameAs(this, other)

    override fun marginTop(nextItem: ListItem?): Int? =
        null

    override fun marginEnd(nextItem: ListItem?): Int? =
        null

    override fun marginStart(nextItem: ListItem?): Int? =
        null

    /**
     * Always margin_padding_size_small, whatever item follows, including none at the end of the
     * list.
     */
    override fun marginBottom(nextItem: ListItem?): Int? =
        DimenIds.margin_padding_size_small

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean =
        ViewUtils.sameAsOther(this, other)
}
