/*
 * Builds SmallPoiItem rows from the given pois. Each is marked bookmarked when any entry of the
 * first two result lists contains its id, and, unlike LargePoiItemMapper, no poi is filtered out.
 */
package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import io.reactivex.functions.Function

class SmallPoiItemMapper(private val pois: List<PoiItemData>) : Function<List<Any>, List<SmallPoiItem>> {

    override fun apply(results: List<Any>): List<SmallPoiItem> {

        // Index 0 is read as BookmarkModelData and index 1 as TripModelData; fewer than two
        // entries throws.
        val trips = results[0] as List<BookmarkModelData>
        val favorites = results[1] as List<TripModelData>

        return pois.map { poiItemData ->

            val isBookmarked = trips.any { it.containsPoi(poiItemData.id) }
                    || favorites.any { it.containsPoi(poiItemData.id) }

            SmallPoiItem(poiItemData.copy(isBookmarked = isBookmarked))
        }
    }
}
