/*
 * Describes the banner at the top of the tickets overview. It holds a title, an optional subtitle
 * and short description as resolvable texts, and a flag for whether the buy section is shown. Two
 * preset instances cover the cases without and with active tickets. They share a subtitle and
 * differ in title, description and buy flag.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import ui.text.ResolvableText
import app.diff.ItemDiffCallback
import ui.text.ReferenceStringHolder
import app.resources3.StringIds
import app.listing.ListItem

data class DTicketOverviewBannerItem(
        val title: ResolvableText,
        val shortDescription: ResolvableText? = null,
        val subtitle: ResolvableText? = null,
        val showBuyButtton: Boolean
) : ListItem {

    companion object {
        val bannerWithoutActiveTickets = DTicketOverviewBannerItem(
                title = ReferenceStringHolder(StringIds.d_ticket_overview_banner_without_tickets_title),
                shortDescription = ReferenceStringHolder(StringIds.d_ticket_overview_banner_without_tickets_description),
                subtitle = ReferenceStringHolder(StringIds.d_ticket_overview_banner_subtitle),
                showBuyButtton = true
        )

        /**
         * This is the only preset that hides the buy section.
         */
        val bannerWithActiveTickets = DTicketOverviewBannerItem(
                title = ReferenceStringHolder(StringIds.d_ticket_overview_banner_with_tickets_title),
                shortDescription = ReferenceStringHolder(StringIds.d_ticket_overview_banner_with_tickets_description),
                subtitle = ReferenceStringHolder(StringIds.d_ticket_overview_banner_subtitle),
                showBuyButtton = false
        )
    }

    /**
     * This is a var on each instance, including the shared presets, so setting it on a preset
     * changes it for every list using that preset.
     */
    override var showDividers: Boolean = false

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this

    /**
     * Items match by title alone, and a non-banner argument becomes null and never matches.
     * Contents still compare all four fields, so an equal title with a different flag is reported
     * as changed content.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return title == (other as? DTicketOverviewBannerItem)?.title
    }

    override fun marginStart(listItem: ListItem?): Int? = null
    override fun marginEnd(listItem: ListItem?): Int? = null
    override fun marginTop(listItem: ListItem?): Int? = null
    override fun marginBottom(listItem: ListItem?): Int? = null
}
