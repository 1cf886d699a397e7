/*
 * Loads an offer POI's details by id and turns them into an OfferPoiDetailItem with Moshi, writing
 * the converted data back to the bookmark store on the way. When bookmark status is requested, the
 * detail stream is joined with the bookmark status stream for the same id and type OFFER, and each
 * pair is folded into one item through asBookmarked.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.usecase

import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManager
import de.renmeno.mobile.travelsuite.data.offerPoi.OfferManager
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.ui.poi.details.model.offerPoi.OfferPoiDetailItem
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.kotlin.Flowables
import io.reactivex.rxjava3.core.Flowable

class GetOfferPoiDetailByIdUseCase(
    private val offerManager: OfferManager,
    private val bookmarkManager: BookmarkManager,
    private val moshi: Moshi,
) {
    operator fun invoke(poiId: String, loadBookmarkStatus: Boolean): Flowable<OfferPoiDetailItem> {
        // Every loaded detail also rewrites the stored bookmark entry, and blockingAwait() blocks inside
        // map.
        val genericPoiDetailItemFlowable = offerManager.getOfferDetail(poiId)
            .map {
                // keeps the stored bookmark data in sync with the freshly loaded details
                bookmarkManager.updateBookmarkPoi(it.toPoiDetailItemData(moshi).toPoiItemData()).blockingAwait()
                // Subscribers receive this converted item only after the bookmark write above has
                // finished.
                it.toPoiDetailItemData(moshi)
            }
            .toFlowable()
        // Without the flag, callers get the details as converted, with no bookmark status applied
        // and no subscription to bookmark status.
        if (!loadBookmarkStatus) {
            return genericPoiDetailItemFlowable
        }
        // combineLatest waits until both sources have emitted once, then re-emits the latest
        // detail with each new bookmark status, so toggling a bookmark updates the item without
        // reloading details.
        return Flowables.combineLatest(
            genericPoiDetailItemFlowable,
            bookmarkManager.getPoiBookmarkStatus(
                poiId,
                PoiType.OFFER
            )
        ).map { it: Pair<OfferPoiDetailItem, Boolean> ->
            it.first.asBookmarked(it.second)
        }
    }
}
