/*
 * Marks the place of the offline mode row in a list. It carries no data, diffs through the sameAs
 * and sameAsOther helpers, and sets no margins or dividers.
 */
package de.renmeno.mobile.travelsuite.ui.offlineMode.elements

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.util.sameAs
import app.util.sameAsOther

class OfflineModeItem : ListItem {
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = this sameAs other

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = this sameAsOther other

    override fun marginTop(previous: ListItem?): Int? = null

    override fun marginBottom(next: ListItem?): Int? = null

    override fun marginStart(previous: ListItem?): Int? = null

    override fun marginEnd(previous: ListItem?): Int? = null

    override var showDividers: Boolean = false
}
