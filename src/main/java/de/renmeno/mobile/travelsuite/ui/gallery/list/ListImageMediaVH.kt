/*
 * An image cell for the gallery list that behaves like ImageMediaVH but gives its root view a
 * fixed list height.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.list

import de.renmeno.mobile.travelsuite.R
import app.ui.binding.ImageMediaItemBinding
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryMode
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaVH
import de.renmeno.mobile.travelsuite.ui.image.FallbackImage

class ListImageMediaVH(binding: ImageMediaItemBinding, galleryMode: GalleryMode, getFallbackImage: () -> FallbackImage?) :
    ImageMediaVH(binding, galleryMode, getFallbackImage) {

    init {
        // The height is set once when the holder is created, so recycled rows keep it.
        binding.rootView.layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.galleryListImageMaxHeight)
    }
}
