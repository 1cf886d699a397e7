/*
 * Hides shadows on the show-more gallery's current item. The run throws a ClassCastException
 * unless the holder is a PoiDetailsGalleryVH.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsGalleryVH

internal class HideMoreGalleryShadowsRunnable(
    val viewHolder: RecyclerView.ViewHolder
) : Runnable {

    override fun run() {
        (viewHolder as PoiDetailsGalleryVH).showMoreGallery.hideShadowsOnCurrentItem()
    }
}
