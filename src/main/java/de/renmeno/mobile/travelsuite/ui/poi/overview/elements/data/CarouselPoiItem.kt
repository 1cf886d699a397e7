/*
 * Carousel entry wrapping a POI item with loading, tour-info and bookmark-button state.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailTourInfo
import app.diff.ItemDiffCallback

data class CarouselPoiItem(val poiData: BasePoiItem, var currentlyLoading: Boolean = false, var tourInfo: PoiDetailTourInfo? = null, val showBookmarkButton: Boolean = true) :
    CarouselItem() {

    override var showDividers = true

    /**
     * Identity is only the wrapped POI id; any other item type never matches.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return poiData.id == (other as? CarouselPoiItem)?.poiData?.id
    }
}
