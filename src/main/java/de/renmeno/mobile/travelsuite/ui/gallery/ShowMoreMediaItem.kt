/*
 * Gallery entry that stands for a list of media, shown through one thumbnail item together with a
 * remainingItems count. Equality and hashing use those three fields only, so showShadows is
 * ignored.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

data class ShowMoreMediaItem(val media: List<MediaItem>, val thumbnailMedia: MediaItem, val remainingItems: Int) :
    MediaItem {
    override fun hashCode(): Int {
        var result = media.hashCode()
        result = 31 * result + thumbnailMedia.hashCode()
        result = 31 * result + remainingItems.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowMoreMediaItem) return false

        if (media != other.media) return false
        if (thumbnailMedia != other.thumbnailMedia) return false
        if (remainingItems != other.remainingItems) return false

        return true
    }

    override val previewThumbnailUrl: String
        get() = thumbnailMedia.previewThumbnailUrl

    override var showShadows: Boolean = true

    override fun createClone(): MediaItem {
        // Each media entry is cloned and cast to MediaItem, which throws if a clone is not one;
        // thumbnailMedia is passed on as the same reference.
        return ShowMoreMediaItem(media.map { it.createClone() as MediaItem }, thumbnailMedia, remainingItems)
            .also { it.showShadows = this@ShowMoreMediaItem.showShadows }
    }
}
