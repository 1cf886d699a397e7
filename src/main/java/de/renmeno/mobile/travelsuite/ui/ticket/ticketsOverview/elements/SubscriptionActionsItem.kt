/*
 * Data-free singleton entry for the subscription actions row. Item identity is a type check and
 * content equality compares with the instance; for a singleton both give the same answer. Dividers
 * start off and every margin hook returns null.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.ItemDiffCallback
import app.listing.ListItem

object SubscriptionActionsItem : ListItem {
    // ItemDiffCallback
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other is SubscriptionActionsItem

    // ListItem
    override var showDividers: Boolean = false
    override fun marginStart(value: ListItem): Int? = null
    override fun marginEnd(value: ListItem): Int? = null
    override fun marginTop(value: ListItem): Int? = null
    override fun marginBottom(value: ListItem): Int? = null
}
