/*
 * Placeholder item for an empty category level: any two instances count as the same item.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview.elements

import app.diff.ItemDiffCallback

class EmptyCategoryLevelItem : ItemDiffCallback {
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other is EmptyCategoryLevelItem
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        // Without an equals override this compares by identity.
        return other == this
    }
}
