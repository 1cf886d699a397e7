/*
 * Packs everything a POI detail screen needs into key/value pairs, based on where the user came
 * from. Each subclass names one entry point. It supplies the POI, optional map filters (Explore,
 * BookmarkList and Trip pin them to null) and, in some cases, extra pairs of its own. The shared
 * getters in the base class derive the transition flag, the selected media, the gallery and the
 * fallback image from the POI and the source item. allIntentArgs merges base pairs, subclass pairs
 * and source-item pairs into one set.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.navigation

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.ui.gallery.EmptyMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.image.FallbackImage
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory

sealed class PoiDetailNavigationArgs {

    /**
     * Provides the id, thumbnail and fallback-image lookups that the derived getters below rely
     * on.
     */
    abstract val poiInfo: BasePoiItem

    abstract val filterProductline: MapCategory?

    abstract val filterTourTypes: Set<TourFilterOption>?

    open val intentArgs: Set<Pair<String, Any?>>
        get() = emptySet()

    /**
     * Decides whether transitions are supported and which fallback style is used, and contributes
     * its own pairs and item type.
     */
    abstract val sourceItem: PoiDetailSourceNavigationItem

    data class MainMap(
        override val poiInfo: BasePoiItem,
        override val filterProductline: MapCategory?,
        override val filterTourTypes: Set<TourFilterOption>?,

        override val sourceItem: PoiDetailSourceNavigationItem,
    ) : PoiDetailNavigationArgs()

    data class TripMap(
        override val poiInfo: BasePoiItem,
        val selectedTripId: String,
        val selectedTripSegmentId: String,

        override val filterProductline: MapCategory?,
        override val filterTourTypes: Set<TourFilterOption>?,

        override val sourceItem: PoiDetailSourceNavigationItem,
    ) : PoiDetailNavigationArgs() {


        /**
         * Adds the trip and segment ids on top of the base pairs, so a TripMap yields two more
         * entries than a MainMap.
         */
        override val intentArgs: Set<Pair<String, Any?>>
            get() = setOf(
                SELECTED_TRIP_SEGMENT_ID_EXTRA to selectedTripSegmentId,
                SELECTED_TRIP_ID_EXTRA to selectedTripId,
            )
    }

    data class Explore(
        override val poiInfo: BasePoiItem,
        override val sourceItem: PoiDetailSourceNavigationItem,
    ) : PoiDetailNavigationArgs() {

        /**
         * Explore has no map filters, so the fallback image lookup and the filter extras receive
         * null.
         */
        override val filterProductline: MapCategory? = null
        override val filterTourTypes: Set<TourFilterOption>? = null
    }

    data class BookmarkList(
        override val poiInfo: BasePoiItem,
        val selectedBookmarkList: BookmarkListItem,

        override val sourceItem: PoiDetailSourceNavigationItem,
    ) : PoiDetailNavigationArgs() {
        override val filterProductline: MapCategory? = null
        override val filterTourTypes: Set<TourFilterOption>? = null


        override val intentArgs: Set<Pair<String, Any?>>
            get() = setOf(
                SELECTED_BOOKMARK_LIST_EXTRA to selectedBookmarkList,
            )
    }

    data class Trip(
        override val poiInfo: BasePoiItem,
        val selectedTripId: String,
        val selectedTripSegmentId: String,

        override val sourceItem: PoiDetailSourceNavigationItem,
    ) : PoiDetailNavigationArgs() {
        override val filterProductline: MapCategory? = null
        override val filterTourTypes: Set<TourFilterOption>? = null

        override val intentArgs: Set<Pair<String, Any?>>
            get() = setOf(
                SELECTED_TRIP_SEGMENT_ID_EXTRA to selectedTripSegmentId,
                SELECTED_TRIP_ID_EXTRA to selectedTripId,
            )
    }

    /**
     * Gates selectedMediaItem, and through it galleryItem, so these three values always agree.
     */
    val isTransitionEnabled: Boolean
        get() {
            return sourceItem.supportTransition
        }

    val selectedMediaItem: MediaItem?
        get() {
            // Without a transition there is no media item, so galleryItem is null as well and both
            // image extras carry null.
            if (!isTransitionEnabled) return null

            val thumbnailUrl = poiInfo.thumbnailUrl
            // A missing thumbnail still yields a non-null EmptyMediaItem, so a gallery is built
            // whenever a transition is enabled.
            return if (thumbnailUrl != null) {
                ImageMediaItem(thumbnailUrl)
            } else {
                EmptyMediaItem()
            }
        }

    /**
     * Computed once, on first read. LargeItem sources get the image-with-text variant and all
     * other sources get the image-only variant, both based on the current filters.
     */
    val fallbackImage: FallbackImage by lazy {
        if (sourceItem is PoiDetailSourceNavigationItem.LargeItem) {
            poiInfo.getFallbackImageText(
                filterProductline,
                filterTourTypes,
            )
        } else {
            poiInfo.getFallbackImageOnly(
                filterProductline,
                filterTourTypes,
            )
        }
    }

    /**
     * Wraps the single selected item in a gallery keyed by the POI id. It is rebuilt on every read
     * because it is a getter, not a stored value.
     */
    val galleryItem: GalleryItem?
        get() = selectedMediaItem?.let {
            GalleryItem(
                items = listOf(it),
                uniqueId = poiInfo.id,
                fallbackImage = fallbackImage,
            )
        }

    /**
     * Null values are kept as pairs rather than dropped; for Explore, for example, both filter
     * keys map to null.
     */
    private val baseIntentArgs: Set<Pair<String, Any?>>
        get() = setOf(
            POI_FILTER_PRODUCT_LINE to filterProductline,
            POI_FILTER_TOUR_TYPES to filterTourTypes,
            POI_INFO_EXTRA to poiInfo,
            POI_IMAGES_EXTRA to galleryItem,
            POI_SELECTED_IMAGE_EXTRA to selectedMediaItem,
            TRANSITION_ENABLED to isTransitionEnabled,
            SOURCE_ITEM_TYPE_EXTRA to sourceItem.itemType,
        )

    val allIntentArgs: Set<Pair<String, Any?>>
        get() {
            // Base pairs go in first, then subclass pairs, then source pairs. A set only merges
            // identical pairs, so a repeated key with a different value gives two entries.
            val intentArgs = baseIntentArgs.toMutableSet()

            intentArgs.addAll(this.intentArgs)
            intentArgs.addAll(sourceItem.getIntentArgs())

            return intentArgs
        }

    companion object {

        /**
         * Keys under which the pairs above are stored; readers of the extras must use the same
         * strings.
         */
        const val SOURCE_ITEM_TYPE_EXTRA = "SOURCE_ITEM_TYPE_EXTRA"

        const val POI_FILTER_PRODUCT_LINE = "POI_FILTER_PRODUCT_LINE"
        const val POI_FILTER_TOUR_TYPES = "POI_FILTER_TOUR_TYPES"
        const val POI_INFO_EXTRA = "POI_INFO_EXTRA"
        const val POI_IMAGES_EXTRA = "POI_IMAGES_EXTRA"
        const val POI_SELECTED_IMAGE_EXTRA = "POI_SELECTED_IMAGE_EXTRA"
        const val TRANSITION_ENABLED = "TRANSITION_ENABLED"

        const val SELECTED_TRIP_SEGMENT_ID_EXTRA = "SELECTED_TRIP_SEGMENT_ID_EXTRA"
        const val SELECTED_TRIP_ID_EXTRA = "SELECTED_TRIP_ID_EXTRA"

        const val SELECTED_BOOKMARK_LIST_EXTRA = "SELECTED_BOOKMARK_LIST_EXTRA"
    }
}
