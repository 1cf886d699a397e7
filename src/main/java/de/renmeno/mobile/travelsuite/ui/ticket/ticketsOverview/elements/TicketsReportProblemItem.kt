/*
 * Data-free singleton marking the report-problem row; both diff checks compare with the instance
 * itself.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.ItemDiffCallback

object TicketsReportProblemItem : ItemDiffCallback {
    // ItemDiffCallback
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other == this
}
