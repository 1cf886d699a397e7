/*
 * List item for a load-more card. Because it is a data class compared with ==, two items with the
 * same recommendationType count as both the same item and the same contents.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import app.diff.ItemDiffCallback
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType

data class LoadMoreLargeHorizontalItem(
    val recommendationType: RecommendationType
) : ItemDiffCallback {
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other == this
    }
}
