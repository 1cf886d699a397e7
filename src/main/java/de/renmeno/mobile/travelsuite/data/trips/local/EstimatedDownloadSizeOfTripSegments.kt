/*
 * Estimates a trip's image download size from the distinct POI and bookmark ids.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem

class EstimatedDownloadSizeOfTripSegments(private val bookmarkPoiIds: List<String>, private val sizePerImage: Long) : Function1<List<List<DefaultPoiItem>>, Long> {
    override fun invoke(itemList: List<List<DefaultPoiItem>>): Long {
        val poiItems = itemList.flatMap { it -> ArrayList(it.map { it.id }) }
        val poiItemSet = HashSet(poiItems)
        poiItemSet.addAll(bookmarkPoiIds)

        // Segments [a, b] and [b, c] with bookmarks [c, d] give the set {a, b, c, d}, so the
        // result is (4 + 3) × sizePerImage.
        val imageSizeEstimation = (poiItemSet.size + 3) * sizePerImage

        return imageSizeEstimation
    }
}
