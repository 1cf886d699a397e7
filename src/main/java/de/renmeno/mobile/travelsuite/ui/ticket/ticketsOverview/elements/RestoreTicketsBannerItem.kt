package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.util.ViewUtils

/**
 * A single shared instance. All four margins are null whatever the neighbouring item.
 */
object RestoreTicketsBannerItem : ListItem {
    // ItemDiffCallback
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = ViewUtils.sameAs(this, other)

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = ViewUtils.sameAsOther(this, other)

    // ListItem
    override var showDividers: Boolean = false
    override fun marginStart(value: ListItem): Int? = null
    override fun marginEnd(value: ListItem): Int? = null
    override fun marginTop(value: ListItem): Int? = null
    override fun marginBottom(value: ListItem): Int? = null
}
