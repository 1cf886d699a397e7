/*
 * Turns one custom POI id into a stream of detail items: each emission from the custom POI manager
 * is mapped with the application context, and bookmark status is merged in only on request.
 */
package de.renmeno.mobile.travelsuite.data.custompoi.usecase

import android.app.Application
import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManager
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.ui.poi.details.model.CustomPoiDetailItem
import io.reactivex.rxjava3.kotlin.combineLatest
import io.reactivex.rxjava3.core.Flowable

class GetCustomPoiDetailByIdUseCase(
    private val app: Application,
    private val customPoiManager: CustomPoiManager,
    private val bookmarkManager: BookmarkManager
) {

    operator fun invoke(poiId: String, loadBookmarkStatus: Boolean): Flowable<CustomPoiDetailItem> {
        val genericPoiDetailItemFlowable = customPoiManager.getCustomPoiForId(poiId).map { it.toPoiDetailItemData(app) }
        // With bookmark status off, the bookmark manager is never subscribed to.
        if (!loadBookmarkStatus)
            return genericPoiDetailItemFlowable

        // Pairs each detail item with its bookmark status
        return genericPoiDetailItemFlowable.combineLatest(bookmarkManager.getPoiBookmarkStatus(poiId, PoiType.CUSTOM)).map {
            // Nothing is emitted until both sources have emitted once; after that, a change on
            // either side yields a new item.
            it.first.asBookmarked(it.second)
        }
    }
}
