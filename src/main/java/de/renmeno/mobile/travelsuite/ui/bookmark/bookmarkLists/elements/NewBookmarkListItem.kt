/*
 * Marks the new-list row for diffing. Every NewBookmarkListItem counts as the same item, but
 * contents match only for the same instance, because equals is not overridden.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements

import app.diff.ItemDiffCallback

class NewBookmarkListItem : ItemDiffCallback {
    override fun <T : ItemDiffCallback?> areItemsTheSame(other: T & Any): Boolean {
        return other is NewBookmarkListItem
    }

    override fun <T : ItemDiffCallback?> areContentsTheSame(other: T & Any ): Boolean {
        return other == this
    }
}
