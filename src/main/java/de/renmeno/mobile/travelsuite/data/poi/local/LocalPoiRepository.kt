/*
 * Keeps points of interest for offline use in a DAO, keeps two blacklists of dismissed ids in
 * SharedPreferences, and saves bookmarked and recommended points offline by fetching their details
 * and one thumbnail. The blacklists are read once from preferences into in-memory processors.
 * After that, each change is pushed to a processor and then written back, and getPoisBlackList
 * combines both processors. Saving offline calls getAllPoiIds first, so ids already stored are
 * never fetched again.
 */
package de.renmeno.mobile.travelsuite.data.poi.local

import android.app.Application
import android.content.SharedPreferences
import de.renmeno.mobile.travelsuite.data.camping.repository.CampingPoiRepository
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageRepository
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImage
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImageType
import de.renmeno.mobile.travelsuite.data.poi.model.ImxBasePoiDetail
import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.downloadImageFile
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.io.File
import app.util.applySchedulers

class LocalPoiRepository(
    private val app: Application,
    private val sharedPrefs: SharedPreferences,
    private val poisDao: PoisDao,
    private val offlineImageRepository: OfflineImageRepository,
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    private val campingPoiRepository: CampingPoiRepository
) {

    companion object {
        /**
         * Preference keys for the two string sets; offers get their own set, and every other type
         * shares the suggestion set.
         */
        private const val PREF_POIS_SUGGESTION_BLACK_LIST = "PREF_POIS_SUGGESTION_BLACK_LIST"
        private const val PREF_OFFERS_BLACK_LIST = "PREF_OFFERS_BLACK_LIST"
    }

    /**
     * Created on first use, seeded with the stored ids. Each id is paired with DEFAULT, whatever
     * type it was blacklisted under.
     */
    private val blackListPoisSubject by lazy {
        io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(
            (sharedPrefs.getStringSet(PREF_POIS_SUGGESTION_BLACK_LIST, setOf())
                ?: setOf()).map { it to PoiType.DEFAULT as PoiType }.toSet()
        )
    }

    /**
     * Same as the suggestion processor, but each stored id is paired with OFFER.
     */
    private val blackListOffersSubject by lazy {
        io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(
            (sharedPrefs.getStringSet(PREF_OFFERS_BLACK_LIST, setOf())
                ?: setOf()).map { it to (PoiType.OFFER as PoiType) }.toSet()
        )
    }

    fun addOfflinePoi(poi: OfflinePoi): Completable {
        return poisDao.insertAll(poi).applySchedulers()
    }

    /**
     * Only OFFER uses the offers key. Ends without publishing or saving if the preference lookup
     * yields null. The stored set is copied before adding, so the set instance held by preferences
     * is not modified. Adding an id that is already listed still republishes and rewrites the same
     * set.
     */
    fun addPoiToBlackList(poiId: String, poiType: PoiType) {
        val blackListKey = if (poiType == PoiType.OFFER) PREF_OFFERS_BLACK_LIST else PREF_POIS_SUGGESTION_BLACK_LIST
        val currentBlackList = sharedPrefs.getStringSet(blackListKey, setOf())?.toMutableSet()
            ?: return

        // The new set is published before it is saved, and apply() writes it asynchronously.
        currentBlackList.add(poiId)

        // Publish the updated blacklist to the matching subject
        when (poiType) {
            // A CAMPING id "a" is re-emitted as ("a", DEFAULT), because the whole suggestion set
            // is retagged as DEFAULT.
            PoiType.DEFAULT, PoiType.CAMPING, PoiType.CUSTOM -> blackListPoisSubject.onNext(currentBlackList.map { it to PoiType.DEFAULT as PoiType }.toSet())
            PoiType.OFFER -> blackListOffersSubject.onNext(currentBlackList.map { it to PoiType.OFFER as PoiType }.toSet())
            else -> {}
        }

        sharedPrefs
            .edit()
            .putStringSet(blackListKey, currentBlackList)
            .apply()
    }

    fun getAllOfflinePois(): Single<List<OfflinePoi>> {
        return poisDao.getAllOfflinePois().applySchedulers()
    }

    fun getAllPoiIds(): Single<List<String>> {
        return poisDao.getAllPoiIds().applySchedulers()
    }

    fun getPoiDetail(poiId: String): Flowable<OfflinePoi> {
        return poisDao.get(poiId).applySchedulers()
    }

    fun getPoiDetailByIds(poiIds: List<String>): Single<List<OfflinePoi>> {
        return poisDao.getByIds(poiIds).applySchedulers()
    }

    /**
     * Both processors are seeded, so combineLatest emits right away and again on each later
     * change. An id found in both lists appears twice, because its pairs differ by type.
     */
    fun getPoisBlackList(): Flowable<Set<Pair<String, PoiType>>> {
        // Combine both blacklists and map each emitted pair into one set
        return FlowableMap(
            Flowable.combineLatest(blackListPoisSubject, blackListOffersSubject) { pois, offers -> Pair(pois, offers) },
            { (blacklistPoiSuggestions, blacklistOffers): Pair<Set<Pair<String, PoiType>>, Set<Pair<String, PoiType>>> ->
                blacklistPoiSuggestions.toMutableSet()
                    .apply { addAll(blacklistOffers) }
            })
    }

    /**
     * An empty list completes at once without touching the DAO.
     */
    fun removeOfflinePois(poiIds: List<String>): Completable {
        if (poiIds.isEmpty()) {
            return io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty.INSTANCE
        }

        // Image deletion is subscribed only after the POI rows are deleted, and it is skipped if
        // that deletion fails.
        val deleteOfflinePoisWithImages = poisDao.deleteByIds(poiIds)
            .andThen(offlineImageRepository.deleteByReferenceIds(poiIds, OfflineImageType.Poi))

        return deleteOfflinePoisWithImages.applySchedulers()
    }

    /**
     * Only bookmarks whose type requires a remote fetch are converted and added to the recommended
     * items. For example, with stored ids [x] and items x and y, only y is fetched.
     */
    fun savePoisForOfflineUsage(bookmarkPois: List<BookmarkPoi>, recommendedPois: List<DefaultPoiItem>): Completable {
        val bookmarkedPoisRequireFetching = bookmarkPois.filter { it.poiType.requireRemoteFetchForSaving() }

        return getAllPoiIds().flatMapCompletable { existingPoiIds ->
            val offlinePoiCompletables = (bookmarkedPoisRequireFetching.map(BookmarkPoi::toPoiItemData)
                    + recommendedPois)
                .filter { it.id !in existingPoiIds }
                .map { item ->
                    val poiDetailForId: Single<out ImxBasePoiDetail> = when (item.poiType) {
                        // The fetch source depends on the type. OFFER and CUSTOM fail at once, and
                        // their errors are swallowed further down, so nothing is stored for them.
                        PoiType.DEFAULT -> remoteDefaultPoiRepository.getPoiDetailForId(item.id)
                        PoiType.CAMPING -> campingPoiRepository.getCampingPoiDetail(item.id)
                        PoiType.OFFER -> Single.error(Exception("offer poi is not saved offline atm"))
                        PoiType.CUSTOM -> Single.error(Exception("Custom poi is not remotely fetch-able"))
                    }
                    // Store the fetched poi detail, together with its first image if it has one
                    val offlinePoiCompletable = io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable(poiDetailForId, { poiDetail: ImxBasePoiDetail ->
                        val poi = OfflinePoi.fromPoiDetail(item, poiDetail = poiDetail)
                        // Only the first sorted media entry is used, and only when the list is not
                        // empty.
                        val poiMedia = poiDetail.sortedMedia?.takeIf { it.isNotEmpty() }?.first()

                        // When fromPoiDetail returns null, nothing is stored for this item.
                        if (poi == null) {
                            io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty.INSTANCE
                        } else if (poiMedia?.url != null) {
                            // Downloads a thumbnail-sized version of the image. The file bytes are
                            // read in the mapping step that follows.
                            val imageFile = ScaledImageUrl(poiMedia.url, quality = ScaledImageQuality.THUMBNAIL).downloadImageFile(app).applySchedulers()
                            // Map the downloaded file to an offline image of the poi
                            val offlineImageSource = io.reactivex.rxjava3.internal.operators.single.SingleMap(imageFile, { file: File ->
                                OfflineImage(
                                    url = poiMedia.url,
                                    imageByteArray = file.readBytes(),
                                    referenceId = poiDetail.guid,
                                    referenceType = OfflineImageType.Poi
                                )
                            })
                            // Insert the image and the poi merged into one completable
                            io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable(offlineImageSource, { offlineImage: OfflineImage ->
                                Completable.mergeArray(
                                    *arrayOf<CompletableSource>(
                                        offlineImageRepository.insertOfflineImages(offlineImage),
                                        addOfflinePoi(poi)
                                    ))
                            })
                        } else {
                            // Without an image URL, only the POI row is inserted.
                            addOfflinePoi(poi)
                        }
                    })
                    // Turns any failure into completion, so one failed fetch, download or insert
                    // does not stop the other items. Parts already written are not rolled back.
                    offlinePoiCompletable.onErrorComplete()
                }
            // Subscribes to all item completables together, and completes when every one has
            // finished. With an empty list it completes immediately.
            Completable.merge(offlinePoiCompletables).applySchedulers()
        }
    }
}
