/*
 * Greeting row model for the menu list; a changed title counts as changed content of the same row.
 */
package de.renmeno.mobile.travelsuite.ui.menu.elements

import app.diff.ItemDiffCallback

data class MenuGreetingItem(val title: String) : ItemDiffCallback {

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other is MenuGreetingItem
    }
}
