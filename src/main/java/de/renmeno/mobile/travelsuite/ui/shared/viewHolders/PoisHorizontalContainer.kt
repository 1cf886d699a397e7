/*
 * Wraps the large POI items of one recommendation type as a single list entry, appending a
 * load-more item to its display items when more recommendations remain, and treats two containers
 * as the same entry when their recommendation types match.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import android.content.Intent
import androidx.fragment.app.Fragment
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.LoadMoreLargeHorizontalItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import app.diff.ItemDiffCallback
import java.util.UUID
import app.listing.ListItem

/** Horizontal container of large poi items, optionally followed by a load-more item. */
data class PoisHorizontalContainer(
    val pois: List<GenericLargePoiItem>,
    val recommendationType: RecommendationType,
    val moreRecommendationsToLoad: Boolean,
    val uuid: UUID = UUID.randomUUID()
) : ListItem {

    /**
     * Declared in the class body, so it is excluded from the data class's equals, hashCode and
     * copy.
     */
    var onPoiTransition: ((Fragment, Intent, CustomSharedElementCallback) -> Unit)? = null

    /**
     * Computed once at construction: 3 pois with moreRecommendationsToLoad true give 4 display
     * items, the last being the load-more item.
     */
    val displayItems: List<ItemDiffCallback> = if (moreRecommendationsToLoad)
        pois + listOf(LoadMoreLargeHorizontalItem(recommendationType))
    else pois

    override var showDividers: Boolean = true

    override fun <T : ItemDiffCallback> areItemsTheSame(item: T): Boolean {
        // Any item that is not a container casts to null, which never equals the non-null type, so
        // the result is false.
        return recommendationType == (item as? PoisHorizontalContainer)?.recommendationType
    }
}
