/*
 * A list row holding a POI's description text, with dividers turned on.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem

/**
 * Poi Description Element
 */
data class PoiDescriptionItem(
    val descriptionText: String
) : ListItem {
    /**
     * Matches by type only, so any two description items count as the same item whatever their
     * text.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other is PoiDescriptionItem
    }

    override var showDividers: Boolean = true
}
