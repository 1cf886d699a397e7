/*
 * Gives trip list items a default diff where both the identity and the content checks fall back to
 * equality with the other item.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import app.diff.ItemDiffCallback

interface TripsListItem : ItemDiffCallback {
    override fun <T> areItemsTheSame(other: T): Boolean where T : ItemDiffCallback {
        return other == this
    }

    override fun <T> areContentsTheSame(other: T): Boolean where T : ItemDiffCallback {
        return other == this
    }
}
