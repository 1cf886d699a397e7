/*
 * Builds a stream of camping POI detail items for one id, loading from the remote repository when
 * Logger.isOnline(app) returns true and from the local POI store otherwise. A remote result also
 * triggers an update of the bookmarked copy of that POI. When bookmark status is requested, the
 * detail stream is merged with live bookmark status so each item is re-emitted as bookmarked or
 * not.
 */
package de.renmeno.mobile.travelsuite.data.camping.usecase

import android.app.Application
import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManager
import de.renmeno.mobile.travelsuite.data.camping.model.CampingPoiDetailItem
import de.renmeno.mobile.travelsuite.data.camping.model.ImxCampingPoiDetail
import de.renmeno.mobile.travelsuite.data.camping.repository.CampingPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import com.squareup.moshi.Moshi
import app.navigation.progress.Logger
import io.reactivex.rxjava3.core.Flowable

class GetCampingPoiDetailByIdUseCase(
    private val app: Application,
    private val campingPoiRepository: CampingPoiRepository,
    private val localPoiRepository: LocalPoiRepository,
    private val bookmarkManager: BookmarkManager,
    private val moshi: Moshi,
) {

    operator fun invoke(poiId: String, loadBookmarkStatus: Boolean): Flowable<CampingPoiDetailItem> {
        // The source is chosen once per invoke call; later changes in what isOnline returns do not
        // switch an already built stream.
        var campingDetailsObserver = if (Logger.isOnline(app)) {
            campingPoiRepository.getCampingPoiDetail(poiId)
                .map { it.toPoiDetailItem(moshi) }
                .doOnSuccess { bookmarkManager.updateBookmarkPoi(it.toPoiItemData()).subscribe() }
                .toFlowable()
        } else {
            localPoiRepository.getPoiDetail(poiId)
                .map { (it.toPoiDetail() as ImxCampingPoiDetail).toPoiDetailItem(moshi) }
        }

        if (loadBookmarkStatus) {
            // combineLatest emits nothing until both sources have emitted once, then emits again
            // on each bookmark status change, marking the latest detail with it.
            campingDetailsObserver = Flowable.combineLatest(
                campingDetailsObserver,
                bookmarkManager.getPoiBookmarkStatus(poiId, PoiType.CAMPING)
            ) { detail, bookmarked -> Pair(detail, bookmarked) }.map { pair ->
                pair.first.asBookmarked(pair.second)
            }
        }

        return campingDetailsObserver
    }
}
