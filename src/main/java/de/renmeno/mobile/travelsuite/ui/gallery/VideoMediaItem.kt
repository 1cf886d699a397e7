/*
 * Gallery video entry previewed by its thumbnail URL.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

data class VideoMediaItem(
    val thumbnailUrl: String,
    val videoUrl: String
) : MediaItem {
    override var showShadows = true
    override val previewThumbnailUrl: String
        get() = thumbnailUrl

    /**
     * copy() skips body properties, so showShadows is carried over by hand instead of resetting to
     * true.
     */
    override fun createClone(): MediaItem {
        return this.copy().apply { showShadows = this@VideoMediaItem.showShadows }
    }
}
