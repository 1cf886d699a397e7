package de.renmeno.mobile.travelsuite.ui.explore.elements

import app.listing.ListItem

/**
 * List item for the offline mode paragraph on the explore screen.
 */
object ExploreOfflineModeItem : ListItem {
    /**
     * Being an object, this item is shared by every list, so changing this var affects all of
     * them.
     */
    override var showDividers: Boolean = false
    override fun marginTop(item: ListItem?): Int? = null
    override fun marginBottom(item: ListItem?): Int? = null
    override fun marginStart(item: ListItem?): Int? = null
    override fun marginEnd(item: ListItem?): Int? = null
}
