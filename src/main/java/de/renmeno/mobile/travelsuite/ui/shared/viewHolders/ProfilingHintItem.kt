/*
 * Item for the profiling hint row, with no data of its own, so every instance equals every other.
 * Dividers are off, and each margin hook returns null.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import app.diff.ItemDiffCallback
import app.listing.ListItem

class ProfilingHintItem : ListItem {
    override var showDividers: Boolean = false

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean =
        super.areContentsTheSame(other)

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean =
        super.areItemsTheSame(other)

    override fun equals(other: Any?): Boolean =
        other is ProfilingHintItem

    override fun marginBottom(item: ListItem): Int? = null

    override fun marginEnd(item: ListItem): Int? = null

    override fun marginStart(item: ListItem): Int? = null

    override fun marginTop(item: ListItem): Int? = null
}
