/*
 * A list item that carries a titled long-text block, with diff checks handed to shared helpers and
 * margins decided per neighbouring item.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import app.resources6.DimenIds
import app.listing.ListItem
import app.diff.ItemDiffCallback
import app.util.sameAs
import app.util.sameAsOther

data class PoiDetailGeneraLongInfoItem(
    val title: String,
    val description: String
) : ListItem {

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) = this.sameAsOther(other)
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T) = this.sameAs(other)

    override var showDividers: Boolean = true

    override fun marginTop(nextItem: ListItem?): Int? = null

    override fun marginBottom(previousItem: ListItem?): Int? = null

    override fun marginEnd(previousItem: ListItem?): Int? = null

    /**
     * Only this margin yields a value: medium spacing when the next item is another long-info
     * item; every other margin returns null.
     */
    override fun marginStart(nextItem: ListItem?) = if (nextItem is PoiDetailGeneraLongInfoItem) DimenIds.margin_padding_size_medium else null

}
