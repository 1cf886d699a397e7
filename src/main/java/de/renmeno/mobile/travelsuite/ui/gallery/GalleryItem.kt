/*
 * Holds one gallery's media and turns it into the list of items the gallery adapter shows.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

import de.renmeno.mobile.travelsuite.ui.image.FallbackImage
import java.io.Serializable
import kotlin.math.min

data class GalleryItem(
	val items: List<MediaItem> = emptyList(),
	val uniqueId: String? = null,
	val fallbackImage: FallbackImage? = null
) : Serializable {

	fun getMediaVHItems(
		displayShowMore: Boolean = false,
		currentMediaItem: MediaItem? = null
	): List<MediaItem> {
		// An empty gallery still yields one EmptyMediaItem, so there is always a page to show.
		if (items.isEmpty()) {
			return listOf(EmptyMediaItem())
		}

		if (!displayShowMore || items.size <= 3) {
			return items
		}

		// Use last item per default
		val referenceMediaItem: MediaItem = currentMediaItem
			?.takeIf { currentItem -> items.any { it.previewThumbnailUrl == currentItem.previewThumbnailUrl } }
			?: items.last()

		// With more than three items, the first three are kept and a show-more item is appended.
		// For 5 items that gives remainingItems 2. The thumbnail comes from currentMediaItem when
		// an item shares its thumbnail URL, otherwise from the last item.
		val items = this.items
			.subList(0, min(items.size, 3))
			.toMutableList()

		// These 4 items are shown within the gallery
		items.add(
			ShowMoreMediaItem(
				media = this.items,
				thumbnailMedia = referenceMediaItem,
				remainingItems = this.items.size - items.size
			)
		)

		return items
	}

	companion object {
		fun ofSingleGalleryItem(
			item: MediaItem,
			uniqueId: String? = null,
			fallbackImage: FallbackImage? = null
		) = GalleryItem(listOf(item), uniqueId, fallbackImage)
	}

}
