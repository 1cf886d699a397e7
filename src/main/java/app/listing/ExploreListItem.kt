package app.listing

import app.diff.ItemDiffCallback

/**
 * The row that invites to explore more, at the end of a list; it carries no data, so any two are
 * the same row.
 */
class ExploreListItem : ListItem {

    override var showDividers: Boolean = false

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other is ExploreListItem

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other is ExploreListItem
}
