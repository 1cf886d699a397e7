/*
 * Builds the gallery row holder. It inflates the gallery layout and requires three GalleryEmbedded
 * views by ID. It binds them with the ConstraintLayout root into a GalleryBinding and gives
 * PoiDetailsGalleryVH a click callback tied to the activity passed to the constructor.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsGalleryVH
import androidutil.AbstractServiceLocator
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.GalleryBinding

class PoiDetailsGalleryFactory(c: Class<*>, private val activity: PoiDetailsActivity)
    : ViewHolderFactory(c) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(LayoutIds.element_poi_details_gallery, parent, false) // R.layout.element_poi_details_gallery

        // Reports a required child view that the inflated layout lacks
        fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val h1Id = AbstractServiceLocator.findDescendantView(view, ViewIds.highlightGallery) as GalleryEmbedded?
                ?: missing(ViewIds.highlightGallery)
        val h2Id = AbstractServiceLocator.findDescendantView(view, ViewIds.secondGallery) as GalleryEmbedded?
                ?: missing(ViewIds.secondGallery)
        val h3Id = AbstractServiceLocator.findDescendantView(view, ViewIds.showMoreGallery) as GalleryEmbedded?
                ?: missing(ViewIds.showMoreGallery)

        // The three galleries go in positionally as highlight, second and show-more, all of one
        // type, so swapping them would still compile.
        val poiDetailGalleryBinding = GalleryBinding(
                (view as ConstraintLayout),
                h1Id,
                h2Id,
                h3Id
        )
        // The callback drops calls whose item is null. For any other item it builds a new
        // OpenMediaItemAction for the activity and invokes it with the four values it got, so no
        // action instance is shared between clicks.
        return asBaseViewHolder(PoiDetailsGalleryVH(poiDetailGalleryBinding, { v, item, vh, id -> if (item != null) OpenMediaItemAction(activity)(v, item, vh, id) }))
    }
}
