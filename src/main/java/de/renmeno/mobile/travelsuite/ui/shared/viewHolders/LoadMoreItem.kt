/*
 * Base for load-more rows: subclasses supply showDividers and may replace the button label.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.resources3.StringIds
import app.util.sameAs

abstract class LoadMoreItem : ListItem {

    open val buttonStringRes : Int = StringIds.button_show_all_recommendations

    abstract override var showDividers: Boolean

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = sameAs(other)

    /**
     * Any other LoadMoreItem, of any subclass, counts as the same item.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other is LoadMoreItem
}
