package app.listing

import app.diff.ItemDiffCallback

/**
 * An entry of a list: it says whether it draws its dividers, how it compares to another entry in
 * a diff, and (through [ItemMargins]) which margins it keeps to its neighbours.
 */
interface ListItem : ItemDiffCallback, ItemMargins {

    var showDividers: Boolean

    /** Whether [other] stands for the same entry; by default only an equal one does. */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = other == this

    /** Whether [other] shows the same data; by default only an equal one does. */
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this
}
