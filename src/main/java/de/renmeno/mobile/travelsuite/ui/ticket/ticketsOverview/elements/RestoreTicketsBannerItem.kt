/*
 * Data-free singleton entry for the restore-tickets banner. Identity and content checks both
 * compare against the single instance, dividers start off and every margin hook returns null.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.ItemDiffCallback
import app.listing.ListItem

object RestoreTicketsBannerItem : ListItem {
    // ItemDiffCallback
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other == this

    // ListItem
    override var showDividers: Boolean = false
    override fun marginStart(value: ListItem): Int? = null
    override fun marginEnd(value: ListItem): Int? = null
    override fun marginTop(value: ListItem): Int? = null
    override fun marginBottom(value: ListItem): Int? = null
}
