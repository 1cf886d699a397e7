/*
 * Describes the single entry for the ticket-benefits row in the tickets overview list. Because it
 * is an object, both diff checks compare it with itself only, and it requests no custom margins.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.ItemDiffCallback
import app.listing.ListItem

object DTicketBenefitsItem : ListItem {

    /**
     * This var lives on the singleton, so any change to it applies to every place the entry is
     * shown.
     */
    override var showDividers: Boolean = false

    override fun <T:ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this
    override fun <T:ItemDiffCallback> areItemsTheSame(other: T): Boolean = other == this

    override fun marginStart(listItem: ListItem?): Int? = null
    override fun marginEnd(listItem: ListItem?): Int? = null
    override fun marginTop(listItem: ListItem?): Int? = null
    override fun marginBottom(listItem: ListItem?): Int? = null
}
