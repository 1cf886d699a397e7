/*
 * Prepares selected trip segments for offline use and reports progress as a Flowable of
 * TripDownloadProgress. It first records the trip as Downloading, then runs the offline map
 * download alongside a caching Completable that fetches recommended POIs for each segment. Once
 * all of those searches finish, the caching step concurrently caches country info, saves
 * bookmarked and recommended POIs, stores the offline segments and downloads images. The trip is
 * marked Completed only after both branches finish.
 */
package de.renmeno.mobile.travelsuite.data.trips.usecase

import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineMapManager
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDataSource
import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTrip
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripDownloadProgress
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.rxjava3.internal.operators.flowable.FlowableToListSingle
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class SaveOfflineTripSegmentsFromTripUseCase(
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    private val saveCountryInfoIntoCacheForTripSegmentUseCase: SaveCountryInfoIntoCacheForTripSegmentUseCase,
    private val localPoiRepository: LocalPoiRepository,
    private val offlineTripDataSource: OfflineTripDataSource,
    private val downloadAndSaveTripImagesUseCase: DownloadAndSaveTripImagesUseCase,
    private val offlineMapManager: OfflineMapManager,
) {
    /**
     * Nothing runs until subscription, because every step is assembled lazily. Progress items come
     * only from the map download, while the caching branch adds no items, only completion or
     * error. An error in either branch ends the stream before the Completed update, since
     * concatWith subscribes to that update only on normal completion.
     */
    operator fun invoke(
        tripModelData: TripModelData,
        tripSegmentIds: List<String>,
    ): Flowable<TripDownloadProgress> {
        // Keeps the trip's own segment order. Ids that match no segment are ignored here, though
        // every id is still passed unchanged to the map download below.
        val segments = tripModelData.tripSegments.filter { it.id in tripSegmentIds }

        // map the recommended pois of each segment to its wrapper
        val poiSearches = segments.map { segment ->
            SingleMap(
                remoteDefaultPoiRepository
                    .getAdacRecommendedPoisForTripSegment(
                        searchArea = SearchArea.fromTripSegmentSearch(
                            tripSegment = segment,
                            userLocation = null,
                        ),
                        tripSegment = segment,
                    ),
                { pois: List<DefaultPoiItem> ->
                    OfflineSegmentPoisWrapper(
                        offlineTripSegment = segment
                            .toOfflineTripSegment(
                                tripId = tripModelData.refId,
                                recommendedPois = pois,
                            ),
                        bookmarkPois = segment.pois ?: emptyList(),
                        recommendedPois = pois,
                    )
                },
            )
        }

        // Covers every segment of the trip, not only the selected ones. It is subscribed to only
        // inside cachePois, so it starts after all POI searches have succeeded.
        val cacheCountryInfos = saveCountryInfoIntoCacheForTripSegmentUseCase(tripModelData)

        // collect all wrappers, then save them together with the images and country infos
        val cachePois = SingleFlatMapCompletable(FlowableToListSingle(Single.merge(poiSearches))) { poiWrappers: List<OfflineSegmentPoisWrapper> ->
            val allBookmarkedPois =
                poiWrappers.getAllBookmarkedPois()
            // Single.merge emits wrappers as their searches finish, so these flattened lists
            // follow completion order rather than segment order. A failed search fails the whole
            // merge, and nothing below it runs.
            val allRecommendedPois =
                poiWrappers.getAllRecommendedPois()

            val savePois =
                localPoiRepository.savePoisForOfflineUsage(
                    bookmarkPois = allBookmarkedPois,
                    recommendedPois = allRecommendedPois,
                )

            // Image failures are turned into completion, so they never fail the download, unlike
            // errors from saving POIs or segments.
            val downloadImages =
                downloadAndSaveTripImagesUseCase(
                    tripModelData = tripModelData,
                    segment = segments,
                ).onErrorComplete()

            val addOfflineTripSegments =
                offlineTripDataSource.addOfflineTripSegments(poiWrappers.map { it.offlineTripSegment })

            // The four Completables run concurrently. The merge completes once all of them finish
            // and fails on the first error.
            Completable.merge(
                listOf(
                    cacheCountryInfos,
                    savePois,
                    addOfflineTripSegments,
                    downloadImages,
                ),
            )
        }

        // map download runs together with the caching
        val downloadTrip = offlineTripDataSource
            .addOfflineTrip(OfflineTrip(tripId = tripModelData.refId, DownloadStatus.Downloading))
            .andThen(
                offlineMapManager
                    .downloadTripSegmentsOfflineMap(
                        tripId = tripModelData.refId,
                        tripSegmentIds = tripSegmentIds,
                    )
                    .mergeWith(cachePois),
            )

        // mark the trip as completed afterwards
        return downloadTrip.concatWith(
            offlineTripDataSource.updateOfflineTrip(
                tripId = tripModelData.refId,
                downloadStatus = DownloadStatus.Completed,
            ),
        )
    }

    /**
     * Concatenates the per-segment lists without removing duplicates, so a POI bookmarked in two
     * segments appears twice.
     */
    private fun List<OfflineSegmentPoisWrapper>.getAllBookmarkedPois(): List<BookmarkPoi> =
        flatMap { it.bookmarkPois }

    private fun List<OfflineSegmentPoisWrapper>.getAllRecommendedPois(): List<DefaultPoiItem> =
        flatMap { it.recommendedPois }

    /**
     * Pairs an offline segment with the POI lists it was built from. The recommended list is kept
     * separately so it can be saved together with those of all other segments.
     */
    class OfflineSegmentPoisWrapper(
        val offlineTripSegment: OfflineTripSegment,
        val bookmarkPois: List<BookmarkPoi>,
        val recommendedPois: List<DefaultPoiItem>,
    )
}
