/*
 * Diff data for the single current-location row: any two instances count as the same item, and
 * their contents match only when == holds.
 */
package de.renmeno.mobile.travelsuite.ui.search.elements

import app.diff.ItemDiffCallback

class SearchCurrentLocationItemData() : ItemDiffCallback {
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other is SearchCurrentLocationItemData
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }
}
