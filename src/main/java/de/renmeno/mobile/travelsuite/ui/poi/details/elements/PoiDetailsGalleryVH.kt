/*
 * Lays a POI's media out over three fixed gallery tiles: a highlight, a second tile and a "show
 * more" tile. The first video, if any, takes the highlight; otherwise the first media item does.
 * Depending on how many items there are, some tiles are hidden. bind stores the item and the
 * leftover count, which replaceShowMoreGallery later reuses to redraw the last tile. The galleries
 * list lets callers find the tile showing a given item, matched by thumbnail URL, to set shared
 * transition names.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.view.View
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.ShowMoreMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.VideoMediaItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailsGalleryItem
import core.base.ui.adapter.BindingViewHolder
import app.util.ViewUtils
import app.ui.binding.GalleryBinding

class PoiDetailsGalleryVH(
    binding: GalleryBinding,
    private val onMediaClicked: ((View, MediaItem?, GalleryItemVH<*, *>?, String?) -> Unit)?
) :
    BindingViewHolder<PoiDetailsGalleryItem, GalleryBinding>(binding) {

    /**
     * Count shown on the show-more tile; it is nonzero only when more than three items exist.
     */
    private var remainingItems: Int = 0
    private var data: PoiDetailsGalleryItem? = null
    /**
     * Built once from the binding in highlight, second, show-more order; lookups return the first
     * match in that order.
     */
    private val galleries = listOf(getHightlightGallery(), getSecondGallery(), getShowMoreGallery())

    override fun bind(dataItem: PoiDetailsGalleryItem) {
        data = dataItem

        // data is already stored, but an empty media list leaves the tiles untouched.
        if (dataItem.media.isEmpty()) return

        val hightLightIndex: Int
        val hightLight: MediaItem
        val videos = dataItem.media.filterIsInstance<VideoMediaItem>()
        // the first video becomes the highlight and is removed from the remaining media
        val restMedia = if (videos.isNotEmpty()) {
            // filter drops every element equal to that first video, not just one.
            dataItem.media.filter { it != videos.first() }
        } else {
            dataItem.media
        }

        // hightLightIndex is where the second tile's item sits in restMedia: 0 when the video was
        // removed, 1 when restMedia still starts with the highlight itself.
        if (videos.isNotEmpty()) {
            hightLightIndex = 0
            hightLight = videos.first()
        } else {
            hightLightIndex = 1
            hightLight = restMedia[0]
        }

        // Tiles are made visible again first, since a recycled holder may carry tiles hidden by an
        // earlier bind.
        binding.highlightGallery.visibility = View.VISIBLE
        binding.secondGallery.visibility = View.VISIBLE
        binding.showMoreGallery.visibility = View.VISIBLE

        if (dataItem.media.size > 3) {
            binding.highlightGallery.bind(
                galleryData = GalleryItem.ofSingleGalleryItem(hightLight, dataItem.uniqueId + "hghlght")
            )
            binding.secondGallery.bind(
                galleryData = GalleryItem.ofSingleGalleryItem(
                    restMedia[hightLightIndex],
                    dataItem.uniqueId + "scnd"
                )
            )

            // Example: media [A, V, B, C, D] with video V gives restMedia [A, B, C, D], index 0,
            // tiles V, A and B, and 4 - 2 = 2 remaining. With no video, [A, B, C, D, E] gives
            // tiles A, B and C and 5 - 3 = 2 remaining.
            remainingItems = restMedia.size - (hightLightIndex + 2)
            binding.showMoreGallery.bind(
                galleryData = GalleryItem.ofSingleGalleryItem(
                    ShowMoreMediaItem(
                        dataItem.media,
                        dataItem.showMoreBackgroundItem ?: restMedia[hightLightIndex + 1],
                        remainingItems
                    ),
                    dataItem.uniqueId + "shwmr"
                )
            )
        } else if (dataItem.media.size == 3) {
            binding.highlightGallery.bind(
                galleryData = GalleryItem.ofSingleGalleryItem(hightLight, dataItem.uniqueId + "hghlght")
            )
            binding.secondGallery.bind(
                galleryData = GalleryItem.ofSingleGalleryItem(
                    restMedia[hightLightIndex],
                    dataItem.uniqueId + "scnd"
                )
            )
            binding.showMoreGallery.bind(
                galleryData = GalleryItem.ofSingleGalleryItem(
                    restMedia[hightLightIndex + 1],
                    dataItem.uniqueId + "shwmr"
                )
            )
            remainingItems = 0
        } else if (dataItem.media.size == 2) {
            ViewUtils.hide(binding.highlightGallery)
            binding.secondGallery.bind(
                galleryData = GalleryItem.ofSingleGalleryItem(hightLight, dataItem.uniqueId + "hghlght")
            )
            binding.showMoreGallery.bind(
                galleryData = GalleryItem.ofSingleGalleryItem(restMedia[hightLightIndex], dataItem.uniqueId + "shwmr")
            )
            remainingItems = 0
        } else { // == 1
            ViewUtils.hide(binding.secondGallery)
            ViewUtils.hide(binding.showMoreGallery)
            binding.highlightGallery.bind(
                galleryData = GalleryItem.ofSingleGalleryItem(hightLight, dataItem.uniqueId + "hghlght")
            )
            remainingItems = 0
        }

        // All three tiles forward clicks to the same optional callback; when it is null, clicks do
        // nothing.
        binding.highlightGallery.onGalleryItemClick = { mediaItem, vh, source ->
            onMediaClicked?.invoke(this, mediaItem, vh, source)
        }
        binding.secondGallery.onGalleryItemClick = { mediaItem, vh, source ->
            onMediaClicked?.invoke(this, mediaItem, vh, source)
        }
        binding.showMoreGallery.onGalleryItemClick = { mediaItem, vh, source ->
            onMediaClicked?.invoke(this, mediaItem, vh, source)
        }
    }


    /**
     * Returns null when no tile currently shows an item with the same thumbnail URL.
     */
    fun getGalleryForItem(mediaItem: MediaItem): GalleryEmbedded? {
        return galleries.firstOrNull { it.currentMediaItem?.previewThumbnailUrl == mediaItem.previewThumbnailUrl }
    }

    fun getHightlightGallery(): GalleryEmbedded {
        return binding.highlightGallery
    }

    fun getSecondGallery(): GalleryEmbedded {
        return binding.secondGallery
    }

    fun getShowMoreGallery(): GalleryEmbedded {
        return binding.showMoreGallery
    }

    /**
     * Rebinds the show-more tile with a new background, reusing the last bound media list and
     * remainingItems; before any bind, data is null and nothing happens.
     */
    fun replaceShowMoreGallery(mediaItem: MediaItem) {
        data?.let { dataItem ->
            binding.showMoreGallery.bind(
                GalleryItem.ofSingleGalleryItem(
                    ShowMoreMediaItem(dataItem.media, mediaItem, remainingItems),
                    dataItem.uniqueId + "shwmr"
                )
            )
        }
    }

    /**
     * Only tiles showing an item with a matching thumbnail URL get the names; every other tile
     * gets all-null names, so stale names from an earlier transition are cleared.
     */
    fun setTransitionNames(mediaItem: MediaItem?, transitionNames: GalleryTransitionNames) {
        galleries.forEach { it ->
            if (it.currentMediaItem?.previewThumbnailUrl == mediaItem?.previewThumbnailUrl) {
                it.setTransitionNamesOnCurrentItem(transitionNames)
            } else {
                it.setTransitionNamesOnCurrentItem(GalleryTransitionNames(null, null, null))
            }
        }
    }

    companion object

}
