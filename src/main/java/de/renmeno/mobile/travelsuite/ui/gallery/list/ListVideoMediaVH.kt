/*
 * A video cell for the gallery list that behaves like VideoMediaVH but gives its item view a fixed
 * list height.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.list

import de.renmeno.mobile.travelsuite.R
import app.ui.binding.VideoMediaItemBinding
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryMode
import de.renmeno.mobile.travelsuite.ui.gallery.VideoMediaVH
import de.renmeno.mobile.travelsuite.ui.image.FallbackImage

class ListVideoMediaVH(binding: VideoMediaItemBinding, galleryMode: GalleryMode, getFallbackImage: () -> FallbackImage?) :
    VideoMediaVH(binding, galleryMode, getFallbackImage)
{
    init {
        // The height is set once when the holder is created, so it holds across every bind.
        itemView.layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.galleryListVideoMaxHeight)
    }
}
