/*
 * A diffable list entry that carries only a RecommendationType; both diff checks use data-class
 * equality, so two buttons match exactly when their types are equal.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import app.diff.ItemDiffCallback
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType

data class HorizontalShowMoreButton(
    val recommendationType: RecommendationType
) : ItemDiffCallback {

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other == this
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }
}
