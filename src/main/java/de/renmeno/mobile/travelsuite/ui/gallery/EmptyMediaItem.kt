/*
 * Media item for a gallery with no media; cloning returns a new empty item.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

class EmptyMediaItem : MediaItem {
	override val previewThumbnailUrl: String = ""
	override var showShadows: Boolean = false
	override fun createClone(): MediaItem {
		return EmptyMediaItem()
	}
}
