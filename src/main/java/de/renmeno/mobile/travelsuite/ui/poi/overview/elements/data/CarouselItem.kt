/*
 * Base for carousel list entries: every margin hook returns null, and diffing delegates identity
 * to sameAsOther and content equality to sameAs.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import app.util.sameAs
import app.util.sameAsOther
import app.diff.ItemDiffCallback
import app.listing.ListItem

abstract class CarouselItem : ListItem {
    abstract override var showDividers: Boolean

    override fun marginTop(previous: ListItem?): Int? = null
    override fun marginBottom(next: ListItem?): Int? = null
    override fun marginStart(lastStart: ListItem?): Int? = null
    override fun marginEnd(lastEnd: ListItem?): Int? = null

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = this.sameAsOther(other)
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = this.sameAs(other)
}
