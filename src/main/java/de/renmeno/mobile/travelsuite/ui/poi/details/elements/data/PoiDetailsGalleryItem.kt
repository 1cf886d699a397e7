/*
 * List row model for a POI media gallery, holding the media list, an optional unique id and
 * optional show-more background media.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.util.ViewUtils
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem

data class PoiDetailsGalleryItem(
    val media: List<MediaItem>,
    val uniqueId: String? = null,
    var showMoreBackgroundItem: MediaItem? = null
) : ListItem {

    override var showDividers = true

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean =
        ViewUtils.sameAs(this, other)

    override fun marginTop(nextItem: ListItem?): Int? = null

    override fun marginEnd(nextItem: ListItem?): Int? = null

    override fun marginStart(nextItem: ListItem?): Int? = null

    override fun marginBottom(nextItem: ListItem?): Int? = null

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) =
        ViewUtils.sameAsOther(this, other)
}
