/*
 * Attaches fetched distance data to small POI list items. Each item's poiData is sent with the
 * search area to the locations use case, and the single result it returns is turned into a
 * one-item Flowable. Results are matched back by id, so the output has the same order and count as
 * the input list.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo.usecase

import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import io.reactivex.rxjava3.core.Flowable

class FetchDistanceForSmallPoiItemsUseCase(
    private val fetchDistanceForLocationsUseCase: FetchDistanceForLocationsUseCase
) {
    operator fun invoke(
        smallPoiItems: List<GenericSmallPoiItem>,
        searchArea: SearchArea
    ): Flowable<List<GenericSmallPoiItem>> {
        val poiItems = smallPoiItems.map { it.poiData }
        return SingleMap(fetchDistanceForLocationsUseCase(poiItems, searchArea), { listPoiItemData: List<BasePoiItem> ->
            val poiItemDataById = listPoiItemData.associateBy { it.id }
            smallPoiItems.map { smallPoiItem ->
                val poiItem = poiItemDataById[smallPoiItem.poiData.id] ?: smallPoiItem.poiData
                smallPoiItem.copy(poiData = poiItem)
            }
        }).toFlowable()
    }
}
