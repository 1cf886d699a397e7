/*
 * Marks a large divider row in a list; it holds no data, and list diffing hands identity and
 * content checks to sameAsOther and sameAs.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.util.sameAs
import app.util.sameAsOther

class LargeDividerItem : ListItem {

    override var showDividers: Boolean = true

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return this.sameAsOther(other)
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return this.sameAs(other)
    }
}
