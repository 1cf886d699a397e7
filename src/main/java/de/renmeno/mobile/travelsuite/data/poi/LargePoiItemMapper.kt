/*
 * Turns a combined result list into LargePoiItem rows for the given pois. Each poi not in the
 * optional excluded-id set gets its bookmark flag recomputed against the first two result lists, a
 * one-image gallery from its thumbnail, and top profiling categories when enabled.
 */
package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import io.reactivex.functions.Function

class LargePoiItemMapper(
    private val pois: List<PoiItemData>,
    private val showTopCommonCategories: Boolean,
    private val userProfileWeightings: Map<ProfilingCategory, Double>?,
    private val showMoreButton: Boolean
) : Function<List<Any>, List<LargePoiItem>> {

    override fun apply(results: List<Any>): List<LargePoiItem> {

        // Index 0 is read as BookmarkModelData and index 1 as TripModelData; a results list with
        // fewer than two entries throws.
        val trips = results[0] as List<BookmarkModelData>
        val favorites = results[1] as List<TripModelData>
        // The third entry is optional: if it is missing or not a Set, no poi is excluded.
        val excludedIds = results.getOrNull(2) as? Set<String>

        return pois.filter { excludedIds == null || !excludedIds.contains(it.id) }.map { poiItemData ->

            val isBookmarked = trips.any { it.containsPoi(poiItemData.id) }
                    || favorites.any { it.containsPoi(poiItemData.id) }

            // Categories are computed only when the flag is on and weightings were given;
            // otherwise the item gets an empty list.
            val topCommonCategories = if (showTopCommonCategories && userProfileWeightings != null)
                poiItemData.getTopProfilingCategories(userProfileWeightings) else emptyList()

            // the gallery only shows the poi thumbnail
            val galleryItem = GalleryItem(listOf(ImageMediaItem(poiItemData.thumbnailUrl ?: "")), poiItemData.id)

            // isBookmarked is set on a copy, not on the poi held in pois.
            LargePoiItem(poiItemData.copy(isBookmarked = isBookmarked), galleryItem, showMoreButton = showMoreButton, topProfilingCategories = topCommonCategories)
        }
    }
}
