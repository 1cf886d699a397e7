/*
 * Login row model that carries no data. Every login item counts as the same row, but content
 * matches only for the identical instance, because equality is by reference.
 */
package de.renmeno.mobile.travelsuite.ui.menu.elements

import app.diff.ItemDiffCallback

class MenuLoginItem : ItemDiffCallback {

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other is MenuLoginItem
    }
}
