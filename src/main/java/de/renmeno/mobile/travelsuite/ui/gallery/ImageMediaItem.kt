package de.renmeno.mobile.travelsuite.ui.gallery

/**
 * [MediaItem] implementation for a remote image.
 */
data class ImageMediaItem(
    /** Link to the image */
    val imageUrl: String,
    /** (Optional) title for this item */
    val title: String? = null,
    /** (Optional) third-party copyright string */
    val copyright: String? = null,
    /** (Optional) description for this item */
    val description: String? = null,
    /** (Optional) author name */
    val author: String? = null,
    /** (Optional) author url */
    val authorUrl: String? = null,
    /** (Optional) media license */
    val mediaLicense: String? = null,
    /** Is [imageUrl] a media file on Wiki */
    val isWikiSource: Boolean = false,
    /** Value used for ordering */
    val sortingValue: Int = 0,
) : MediaItem {
    /**
     * Declared outside the constructor, so copy() does not carry this value.
     */
    override var showShadows: Boolean = true

    override val previewThumbnailUrl: String
        get() = imageUrl

    override fun createClone(): MediaItem {
        // copy() resets showShadows to true, so the current value is copied over explicitly.
        return copy().apply { showShadows = this@ImageMediaItem.showShadows }
    }

    /**
     * Only imageUrl counts: items differing in title, author or sortingValue are equal, so diffing
     * sees no content change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other !is ImageMediaItem) false else {
            imageUrl == other.imageUrl
        }
    }

    override fun hashCode(): Int = imageUrl.hashCode()

}
