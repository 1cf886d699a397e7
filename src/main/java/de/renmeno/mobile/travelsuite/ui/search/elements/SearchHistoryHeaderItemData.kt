/*
 * Diff data for the single history header row: any two instances count as the same item, but
 * contents match only for the identical instance.
 */
package de.renmeno.mobile.travelsuite.ui.search.elements

import app.diff.ItemDiffCallback

class SearchHistoryHeaderItemData : ItemDiffCallback {

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other is SearchHistoryHeaderItemData
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }

}
