/*
 * Carries the ticket and downloaded-trip counts for the offline contents row. Diffing goes through
 * the sameAs and sameAsOther helpers, and every margin hook returns null with dividers off.
 */
package de.renmeno.mobile.travelsuite.ui.offlineMode.elements

import app.listing.ListItem
import app.diff.ItemDiffCallback
import app.util.sameAs
import app.util.sameAsOther

data class OfflineContentsItem(
        val numOfTickets: Int,
        val numOfOfflineTrips: Int,
) : ListItem{
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = this sameAs other

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = this sameAsOther other

    override fun marginTop(previous: ListItem?): Int? = null

    override fun marginBottom(next: ListItem?): Int? = null

    override fun marginStart(previous: ListItem?): Int? = null

    override fun marginEnd(previous: ListItem?): Int? = null

    override var showDividers: Boolean = false
}
