/*
 * Loads one default POI's detail as a Flowable and can merge in its live bookmark status. The
 * detail comes from the remote repository when Logger.isOnline reports a connection, and from the
 * local repository otherwise. Both branches convert to DefaultPoiDetailItem using the shared Moshi
 * instance.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.usecase

import android.app.Application
import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManager
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDefaultPoiDetail
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import com.squareup.moshi.Moshi
import app.navigation.progress.Logger
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class GetDefaultPoiDetailByIdUseCase(
    private val app: Application,
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    private val localPoiRepository: LocalPoiRepository,
    private val bookmarkManager: BookmarkManager,
    private val moshi: Moshi,
) {

    operator fun invoke(
        poiId: String,
        loadBookmarkStatus: Boolean = true,
        preLoadedPoiDetail: DefaultPoiDetailItem? = null,
    ): Flowable<DefaultPoiDetailItem> {
        val defaultPoiDetailFlowable =
            if (Logger.isOnline(app)) {
                remoteDefaultPoiRepository.getPoiDetailForId(poiId)
                    .map { it.toPoiDetailItemData(moshi) }
                    .run { preLoadedPoiDetail?.let { Single.just(it) } ?: this }
                    .doOnSuccess { bookmarkManager.updateBookmarkPoi(it!!.toPoiItemData()).subscribe() }
                    .toFlowable()
            } else {
                // Offline, the stored detail must be an ImxDefaultPoiDetail, or the cast throws.
                localPoiRepository.getPoiDetail(poiId).map { (it.toPoiDetail() as ImxDefaultPoiDetail).toPoiDetailItemData(moshi) }
            }

        return if (!loadBookmarkStatus) {
            defaultPoiDetailFlowable
        } else {
            // combineLatest emits only once both sources have emitted. It then re-emits the latest
            // detail with every new bookmark status, so the result follows bookmark changes.
            Flowable.combineLatest(
                defaultPoiDetailFlowable,
                bookmarkManager.getPoiBookmarkStatus(
                    poiId = poiId,
                    poiType = PoiType.DEFAULT
                )
            ) { detail, bookmarkStatus -> Pair(detail, bookmarkStatus) }.map { (detail, bookmarkStatus) ->
                detail.asBookmarked(bookmarkStatus)
            }
        }
    }
}
