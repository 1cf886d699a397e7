package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.util.sameAs
import app.util.sameAsOther
import app.diff.ItemDiffCallback
import app.listing.ListItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailTourInfo

/**
 * Equality is decided by tourInfo alone.
 */
data class PoiTourItem(
    val tourInfo: PoiDetailTourInfo
) : ListItem {

    /**
     * Declared in the body, so equals and hashCode ignore it and copy() resets it to true.
     */
    override var showDividers: Boolean = true

    override fun marginTop(previousItem: ListItem?): Int? = null
    override fun marginBottom(nextItem: ListItem?): Int? =  null
    override fun marginStart(previousItem: ListItem?): Int? = null
    override fun marginEnd(nextItem: ListItem?): Int? = null


    /**
     * Compares the contents of this item to another list item
     */

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = sameAs(other)

    /**
     * Checks whether [other] represents the same item, regardless of its current location
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = sameAsOther(other)

}
