/*
 * Keeps the on-device copy of trips in step with the trips loaded from TripsRepository. It
 * compares each stored offline trip with the current trip data, then downloads, updates or removes
 * trips, segments, POIs, images and map regions to match. It also measures stored sizes and
 * estimates download sizes. downloadOrUpdateOfflineTrip first runs cleanupOfflineContents, then
 * takes one diff and picks a save, update or re-download path by its status. Every removal marks
 * the trip Removing before deleting its parts, and all state lives in the injected data source,
 * repositories and map manager.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import android.app.Application
import android.os.Environment
import android.os.StatFs
import de.renmeno.mobile.travelsuite.BuildConfig
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.offlineImage.ImageSizeHelper
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageRepository
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImageType
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.data.trips.usecase.SaveOfflineTripSegmentsFromTripUseCase
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripDownloadProgress
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripDownloadStatus
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripSizeEstimation
import de.renmeno.mobile.travelsuite.util.database.ignoreEmptyError
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.zipWith
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import offline.OfflineRegionDownload
import offline.DownloadState
import org.threeten.bp.Duration
import rxextensions.requireResource

/**
 * Built by injection; offlineTripDataSource and offlineImageRepository are public, and
 * updateModifiedSegmentsWithDiff hands this repository itself to SegmentDiffUpdater.
 */
class OfflineTripRepository @Inject constructor(
    private val app: Application,
    val offlineTripDataSource: OfflineTripDataSource,
    private val offlineMapManager: OfflineMapManager,
    private val localPoiRepository: LocalPoiRepository,
    val offlineImageRepository: OfflineImageRepository,
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    private val tripsRepository: TripsRepository,
    private val saveOfflineTripSegmentsFromTripUseCase: SaveOfflineTripSegmentsFromTripUseCase,
) {

    /**
     * Passes the count of offline trips in the given status straight through from the data source.
     */
    fun getNumOfOfflineTrips(downloadStatus: DownloadStatus): Flowable<Int> =
        offlineTripDataSource.getNumOfOfflineTrips(downloadStatus)

    /**
     * Emits the diff for one trip; when no offline copy exists it emits a NotSaved diff at once,
     * without loading the stored trips.
     */
    fun getOfflineTripDiff(updatedTrip: TripModelData): Flowable<OfflineTripDiff> =
        offlineTripDataSource.doesOfflineTripExist(updatedTrip.refId)
            .flatMap { exists ->
                if (exists) {
                    // Loads every stored trip once and matches it on tripId == refId; if no match
                    // is found, the null branch of the internal overload yields NotSaved as well.
                    offlineTripDataSource.getAllOfflineTripsWithSegments()
                        .map { offlineTrips ->
                            getOfflineTripDiff(
                                offlineTrips.find { it.trip.tripId == updatedTrip.refId },
                                updatedTrip
                            )
                        }
                        .toFlowable()
                } else {
                    // With no stored copy, the diff lists every current segment as added.
                    Flowable.just(getOfflineTripDiff(null, updatedTrip))
                }
            }

    /**
     * Compares segment ids of the stored and current trip. Example: stored {a,b} and current {b,c}
     * give removed [a], added [c], and b is checked for POI changes; b counts as modified only if
     * its POI diff is non-null. A null offline trip gives NotSaved with every current segment id
     * added.
     */
    internal fun getOfflineTripDiff(
        offlineTrip: OfflineTripWithSegments?,
        couchbaseTrip: TripModelData
    ): OfflineTripDiff =
        offlineTrip?.let {
            val removedSegments: List<String> =
                if (offlineTrip.segments.isEmpty()) emptyList() else offlineTrip.segments
                    .map { segment -> segment.tripSegmentId }
                    .minus(couchbaseTrip.tripSegments.map { segment -> segment.id }.toSet())

            val addedSegments = couchbaseTrip.tripSegments.map { segment -> segment.id }
                .minus(offlineTrip.segments.map { segment -> segment.tripSegmentId }.toSet())
            // intersect yields the ids present in both lists, in the order of the current trip's
            // segments.
            val modifiedSegments =
                couchbaseTrip.tripSegments.map { segment -> segment.id }.intersect(offlineTrip.segments.map { segment ->
                    segment.tripSegmentId
                }.toSet())

            // Both lookups succeed because each id came from both lists; segments whose POIs did
            // not change are left out, so they don't make the trip Modified.
            val modifiedSegmentsTripDiff = mutableListOf<OfflineTripSegmentDiff>().apply {
                modifiedSegments.forEach { tripSegmentId ->
                    val couchbaseSegment = couchbaseTrip.tripSegments.find { tripSegmentId == it.id }
                    val offlineSegment = offlineTrip.segments.find { tripSegmentId == it.tripSegmentId }

                    getOfflineTripSegmentDiff(offlineSegment, couchbaseSegment)?.let {
                        add(it)
                    }
                }
            }

            // Any added, removed or POI-modified segment gives Modified, or ModifiedAndOutdated
            // when the stored data is outdated; with no changes, outdated data gives Outdated and
            // otherwise FullySynced.
            val offlineTripDiffStatus = if (addedSegments.isNotEmpty() || removedSegments.isNotEmpty() || modifiedSegmentsTripDiff.isNotEmpty()) {
                if (offlineTrip.isDataOutdated()) {
                    OfflineTripDiffStatus.ModifiedAndOutdated
                } else {
                    OfflineTripDiffStatus.Modified
                }
            } else if (offlineTrip.isDataOutdated()) {
                OfflineTripDiffStatus.Outdated
            } else OfflineTripDiffStatus.FullySynced

            OfflineTripDiff(
                status = offlineTripDiffStatus,
                addedSegments = addedSegments,
                removedSegments = removedSegments,
                modifiedSegments = modifiedSegmentsTripDiff
            )
        } ?: OfflineTripDiff(
            status = OfflineTripDiffStatus.NotSaved,
            addedSegments = couchbaseTrip.tripSegments.map { it.id }
        )

    /**
     * Compares the stored bookmark POI ids of one segment with the current segment's
     * offline-savable POIs. Example: stored [p1,p2] and current savable [p2,p3] give added p3 and
     * removed p1. Added POIs need a stored segment whose bookmarkPois list is non-null, since
     * contains on a null list never equals false.
     */
    fun getOfflineTripSegmentDiff(
        offlineTripSegment: OfflineTripSegment?,
        couchbaseTripSegment: TripSegment?
    ): OfflineTripSegmentDiff? {
        val addedOfflinePois = couchbaseTripSegment?.pois?.filter { poi ->
            poi.isOfflineSavable && offlineTripSegment != null && offlineTripSegment.bookmarkPois?.contains(poi.id) == false
        } ?: emptyList()
        // Removed ids are the stored bookmark ids that are no longer savable POIs of the current
        // segment; a null stored list gives an empty result.
        val removedOfflinePois = if (offlineTripSegment != null) {
            offlineTripSegment.bookmarkPois?.minus(
                (couchbaseTripSegment?.pois?.filter { poi -> poi.isOfflineSavable }?.map { it.id }
                    ?: emptyList()).toSet()
            ) ?: emptyList()
        } else emptyList()

        // The && terms bind before ||, so a non-empty removed list alone returns a diff; with
        // nothing added or removed the result is null.
        return if ((offlineTripSegment != null && couchbaseTripSegment != null && addedOfflinePois.isNotEmpty() || removedOfflinePois.isNotEmpty())) {
            OfflineTripSegmentDiff(
                tripSegmentId = couchbaseTripSegment!!.id,
                addedBookmarkPois = addedOfflinePois,
                removedBookmarkPois = removedOfflinePois
            )
        } else null
    }

    /**
     * Pairs every current trip with its diff. Only Completed offline trips are compared, so a trip
     * still downloading shows as NotSaved. Both sources start with an empty list so combineLatest
     * emits at once; that first result marks every trip NotSaved until the real lists arrive.
     * Loading runs on the io scheduler and diffing on the computation scheduler.
     */
    fun getAllOfflineTripDiff(): Flowable<List<Pair<TripModelData, OfflineTripDiff>>> =
        Flowable.combineLatest(
            offlineTripDataSource.getAllOfflineTripsWithSegmentsFlowableByStatus(DownloadStatus.Completed)
                .startWithItem(emptyList<OfflineTripWithSegments>()),
            tripsRepository.loadTrips().startWithItem(emptyList<TripModelData>()),
            BiFunction { offlineTrips: List<OfflineTripWithSegments>, couchbaseTrips: List<TripModelData> ->
                offlineTrips to couchbaseTrips
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { (offlineTrips, couchbaseTrips) -> getTripDiffs(offlineTrips, couchbaseTrips) }

    /**
     * Returns one pair per current trip; stored trips with no matching current trip are dropped
     * here.
     */
    private fun getTripDiffs(offlineTrips: List<OfflineTripWithSegments>, couchbaseTrips: List<TripModelData>) =
        couchbaseTrips.map { couchbaseTrip ->
            val offlineTrip =
                offlineTrips.find { offlineTrip -> offlineTrip.trip.tripId == couchbaseTrip.refId }
            couchbaseTrip to getOfflineTripDiff(
                offlineTrip,
                couchbaseTrip
            )
        }

    /**
     * True only when some Completed trip has exactly Outdated status; a ModifiedAndOutdated trip
     * does not count.
     */
    fun isThereAnyOutdatedOfflineTrip(): Single<Boolean> =
        Single.zip(
            offlineTripDataSource.getAllOfflineTripsWithSegments(),
            tripsRepository.loadTripsSingle(),
            BiFunction { offlineTrips: List<OfflineTripWithSegments>, couchbaseTrips: List<TripModelData> ->
                getTripDiffs(offlineTrips.filter { it.trip.downloadStatus == DownloadStatus.Completed }, couchbaseTrips)
            }
        )
            .subscribeOn(Schedulers.io())
            .map {
                it.any { (_, offlineTripDiff) -> offlineTripDiff.status == OfflineTripDiffStatus.Outdated }
            }

    fun getOfflineTripSegment(tripSegmentId: String): Single<OfflineTripSegment> =
        offlineTripDataSource.getOfflineTripSegment(tripSegmentId)
            .requireResource()

    /**
     * Cleanup runs first, so stale and unfinished content is gone before the diff is taken, and
     * the diff is taken only once through firstOrError. NotSaved saves every segment. FullySynced
     * emits one 100 % Completed progress. Outdated and ModifiedAndOutdated re-download the whole
     * trip.
     */
    fun downloadOrUpdateOfflineTrip(trip: TripModelData): Flowable<TripDownloadProgress> =
        cleanupOfflineContents()
            .andThen(
                getOfflineTripDiff(trip).firstOrError().toFlowable()
                    .flatMap { tripDiff ->
                        when (tripDiff.status) {
                            OfflineTripDiffStatus.NotSaved -> {
                                saveOfflineTripSegmentsFromTripUseCase.invoke(trip, tripDiff.addedSegments)
                            }
                            OfflineTripDiffStatus.Modified -> {
                                // concatWith runs each step only after the previous one completes:
                                // save added segments, then remove dropped ones, then apply the
                                // POI changes of modified ones.
                                saveOfflineTripSegmentsFromTripUseCase.invoke(trip, tripDiff.addedSegments).concatWith(removeSegmentsToExistingOfflineTrip(trip.refId, tripDiff.removedSegments)).concatWith(updateModifiedSegmentsWithDiff(tripDiff.modifiedSegments))
                            }
                            OfflineTripDiffStatus.FullySynced -> Flowable.just(
                                TripDownloadProgress(
                                    100,
                                    TripDownloadStatus.Completed
                                )
                            )
                            OfflineTripDiffStatus.Outdated -> forceUpdateOfflineTrip(trip)
                            OfflineTripDiffStatus.ModifiedAndOutdated -> forceUpdateOfflineTrip(trip)
                        }
                    }
            )

    /**
     * Deletes the stored trip but keeps its map regions (alsoRemoveMap = false), then saves every
     * current segment anew.
     */
    fun forceUpdateOfflineTrip(trip: TripModelData): Flowable<TripDownloadProgress> =
        removeOfflineTrip(trip.refId, alsoRemoveMap = false).andThen(
            saveOfflineTripSegmentsFromTripUseCase.invoke(
                trip,
                trip.tripSegments.map { seg -> seg.id })
        )

    /**
     * Loads current trips, offline POIs, stored segments and stored trips in parallel. It then
     * removes every trip that is not Completed, then orphan Completed trips, then orphan segments,
     * then orphan POIs, one step after the other. All steps work on the lists loaded at the start,
     * not on the state left by earlier steps.
     */
    fun cleanupOfflineContents(): Completable {
        // Local holder for the four zipped results, so the cleanup chain can read them by name.
        class ResultWrapper(
            val trips: List<TripModelData>,
            val offlinePois: List<OfflinePoi>,
            val offlinetripSegments: List<OfflineTripSegment>,
            val offlineTrips: List<OfflineTripWithSegments>
        )

        val offlineContentCleanupCompletable = Single.zip(tripsRepository.loadTripsSingle(),
            localPoiRepository.getAllOfflinePois(),
            offlineTripDataSource.getAllOfflineTripSegments(),
            offlineTripDataSource.getAllOfflineTripsWithSegments(),
            { trips, offlinePois, offlineTripSegments, offlineTrips ->
                ResultWrapper(
                    trips,
                    offlinePois,
                    offlineTripSegments,
                    offlineTrips
                )
            }
        ).flatMapCompletable { result ->
            Completable.merge(
                result.offlineTrips.filter { offlineTrip -> offlineTrip.trip.downloadStatus != DownloadStatus.Completed }
                    .map { offlineTrip ->
                        removeOfflineTrip(offlineTrip.trip.tripId)
                    }
            ).andThen(
                removeOrphanTrips(
                    result.offlineTrips.filter { offlineTrip -> offlineTrip.trip.downloadStatus == DownloadStatus.Completed },
                    result.trips
                )
            ).andThen(
                removeOrphanTripSegments(
                    result.offlinetripSegments,
                    result.trips
                )
            ).andThen(
                removeOrphanOfflinePois(
                    result.offlinePois,
                    result.offlinetripSegments,
                    result.trips
                )
            )
        }
        return offlineContentCleanupCompletable
    }

    /**
     * Removes every stored trip in parallel through merge, including map regions, because
     * alsoRemoveMap keeps its default.
     */
    fun removeAllOfflineTrips(): Completable =
        offlineTripDataSource.getAllOfflineTripsWithSegments()
            .flatMapCompletable { offlineTrips ->
                Completable.merge(
                    offlineTrips.map { offlineTrip ->
                        removeOfflineTrip(offlineTrip.trip.tripId)
                    }.toList()
                )
            }

    /**
     * Sums three byte counts: trip images, POI images and completed map bytes. Example: 2 MB + 1
     * MB + 50 MB gives 53 MB. The POIs counted are those of current segments that have a stored
     * copy plus the recommended POIs of the stored segments, deduplicated before querying.
     * combineLatest emits after each source has emitted once and recomputes on every change.
     */
    fun getTripRealSize(trip: TripModelData): Flowable<Long> =
        Flowable.combineLatest(
            offlineImageRepository.getOfflineImagesSizeByRef(trip.refId, OfflineImageType.Trip)
                .ignoreEmptyError(emptyList())
                .map { imageSizes -> imageSizes.sum() },
            offlineTripDataSource.getSegmentsByFlowable(trip.refId)
                .ignoreEmptyError(emptyList())
                .flatMap { segments ->
                    val poiIds = trip.tripSegments
                        .filter { tripSegment -> segments.any { it.tripSegmentId == tripSegment.id } }
                        .flatMap { tripSegment -> tripSegment.pois?.map { it.id } ?: emptyList() } +
                        segments.flatMap { it.adacRecommendedPois }
                    // With no POIs a fixed 0 is emitted, because combineLatest over an empty list
                    // completes without emitting and the outer total would then never appear.
                    if (poiIds.isEmpty()) {
                        Flowable.just(0L)
                    } else {
                        // The combiner receives an array of Any, so each per-POI sum is cast back
                        // to Long before adding.
                        Flowable.combineLatest(
                            poiIds.distinct().map { poiId ->
                                offlineImageRepository.getOfflineImagesSizeByRef(poiId, OfflineImageType.Poi)
                                    .ignoreEmptyError(emptyList())
                                    .map { imageSizes -> imageSizes.sum() }
                            }
                        ) { poiSizes -> poiSizes.sumOf { it as Long } }
                    }
                },
            offlineMapManager.getOfflineRegionOfTripFlowable(trip.refId)
                .map { regions -> regions.map { it.progress.completedBytes } }
                .ignoreEmptyError(emptyList())
                .map { regionSizes -> regionSizes.sum() },
            { tripImagesSize, poiImagesSize, offlineMapSize ->
                Triple(
                    tripImagesSize,
                    poiImagesSize,
                    offlineMapSize
                )
            }
        ).map { it.first + it.second + it.third }

    /**
     * Marks the trip Removing, loads all stored trips and current trips, and then deletes the
     * trip's parts in parallel. The trip row itself is deleted only after all of that completes.
     */
    fun removeOfflineTrip(tripId: String, alsoRemoveMap: Boolean = true): Completable {
        val allOfflineTripsWithSegments = offlineTripDataSource.getAllOfflineTripsWithSegments()
        return offlineTripDataSource.updateOfflineTrip(tripId, DownloadStatus.Removing)
            .andThen(
                Single.zip(
                    allOfflineTripsWithSegments,
                    tripsRepository.loadTripsSingle(),
                    BiFunction { t1, t2 -> t1 to t2 }
                ).flatMapCompletable { (allOfflineTrips, allCouchbaseTrips) ->
                    val offlineTrip = allOfflineTrips.first { offlineTrip -> offlineTrip.trip.tripId == tripId }
                    // Only POIs not used by any other stored segment are deleted, so trips that
                    // share POIs keep them.
                    val removablePois = getRemovableOfflinePoisForTripSegments(
                        offlineTrip.segments.map { it.tripSegmentId },
                        allOfflineTrips.flatMap { it.segments },
                        allCouchbaseTrips
                    )
                    // Trip images, removable POIs and segment rows are always deleted; map regions
                    // only when asked.
                    val listAnotherTrips = mutableListOf<Completable>(
                        offlineImageRepository.removeOfflineImages(tripId, OfflineImageType.Trip),
                        localPoiRepository.removeOfflinePois(removablePois.toList()),
                        offlineTripDataSource.deleteSegmentsByTripId(tripId)
                    )
                    if (alsoRemoveMap)
                        listAnotherTrips.add(offlineMapManager.removeOfflineRegionsOfTrip(tripId))

                    Completable.merge(listAnotherTrips)
                }
            )
            .andThen(offlineTripDataSource.removeOfflineTrip(tripId))
            .requireResource()
    }

    /**
     * An empty list returns at once and leaves the trip status alone. Otherwise the trip is marked
     * Removing, POIs used only by these segments are deleted together with the segment rows and
     * their map regions, and the trip is set back to Completed.
     */
    fun removeSegmentsToExistingOfflineTrip(
        tripId: String,
        removingTripSegmentIds: List<String>
    ): Completable {
        if (removingTripSegmentIds.isEmpty()) return Completable.complete()

        val offlineTripSegments = offlineTripDataSource.getAllOfflineTripSegments()

        return offlineTripDataSource.updateOfflineTrip(tripId, DownloadStatus.Removing)
            .andThen(
                Single.zip(
                    offlineTripSegments,
                    tripsRepository.loadTripsSingle(),
                    BiFunction { t1, t2 -> t1 to t2 }
                ).flatMapCompletable { (offlineTripSegments, allCouchbaseTrips) ->
                    val removablePois = getRemovableOfflinePoisForTripSegments(
                        removingTripSegmentIds,
                        offlineTripSegments,
                        allCouchbaseTrips
                    )
                    Completable.merge(
                        listOf(
                            localPoiRepository.removeOfflinePois(removablePois.toList()),
                            offlineTripDataSource.deleteSegmentsByIds(removingTripSegmentIds),
                            offlineMapManager.removeOfflineRegionsOfTripSegments(
                                tripId,
                                removingTripSegmentIds
                            )
                        )
                    )
                })
            .andThen(offlineTripDataSource.updateOfflineTrip(tripId, DownloadStatus.Completed))
            .requireResource()
    }

    /**
     * Steps in order: save the union of added POIs, clean up unreferenced POIs, then update the
     * stored segments one at a time through SegmentDiffUpdater.
     */
    fun updateModifiedSegmentsWithDiff(segmentsDiff: List<OfflineTripSegmentDiff>): Completable {
        // With no segment diffs nothing is loaded or saved.
        if (segmentsDiff.isEmpty()) return Completable.complete()
        // Built here but run last, so SegmentDiffUpdater sees the POIs already saved and cleaned.
        val updateSegmentsCompletable =
            offlineTripDataSource.getSegmentsByIds(segmentsDiff.map { it.tripSegmentId })
                .flatMapCompletable { listSegment ->
                    SegmentDiffUpdater(segmentsDiff, this).invoke(listSegment)
                }
        var offlineContentCleanupCompletable = Completable.complete()
        // The orphan POI pass is added only when some segment lost a bookmark POI; otherwise this
        // step completes at once.
        if (segmentsDiff.any { tripDiff -> tripDiff.removedBookmarkPois.isNotEmpty() }) {
            offlineContentCleanupCompletable = Single.zip(
                tripsRepository.loadTripsSingle(),
                localPoiRepository.getAllOfflinePois(),
                offlineTripDataSource.getAllOfflineTripSegments(),
                { trips, offlinePois, offlineSegments ->
                    Triple(
                        trips,
                        offlinePois,
                        offlineSegments
                    )
                }
            ).flatMapCompletable {
                removeOrphanOfflinePois(
                    it.second,
                    it.third,
                    it.first
                ).requireResource()
            }
        }

        // Added POIs of all segments are merged through toSet, so a POI added to several segments
        // is saved once; the second argument is an empty list.
        return localPoiRepository.savePoisForOfflineUsage(
            segmentsDiff.flatMap { segmentDiff -> segmentDiff.addedBookmarkPois }.toSet()
                .toList(), listOf()
        )
            .andThen(offlineContentCleanupCompletable)
            .andThen(updateSegmentsCompletable)
            .requireResource()
    }

    /**
     * Removes each offline trip whose id matches no current trip, and also each one with no stored
     * segments even if its trip still exists. Example: a stored trip whose segments were all
     * removed is deleted here.
     */
    fun removeOrphanTrips(
        allOfflineTrips: List<OfflineTripWithSegments>,
        allCouchbaseTrips: List<TripModelData>
    ): Completable {
        return Completable.merge(
            allOfflineTrips
                .filterNot { offlineTrip ->
                    allCouchbaseTrips.any { couchbaseTrip -> offlineTrip.trip.tripId == couchbaseTrip.refId } && offlineTrip.segments.isNotEmpty()
                }
                .map { offlineTrip -> removeOfflineTrip(offlineTrip.trip.tripId) }
        )
    }

    /**
     * A stored segment is an orphan when no current segment has its id; if the current trips have
     * no segments at all, every stored segment is an orphan. Orphans are grouped by tripId, so
     * each trip goes once through removeSegmentsToExistingOfflineTrip and ends up Completed again.
     */
    fun removeOrphanTripSegments(
        allOfflineTripsSegments: List<OfflineTripSegment>,
        allCouchbaseTrips: List<TripModelData>
    ): Completable {
        return Completable.merge(
            allOfflineTripsSegments
                .filterNot { offlineSegment ->
                    allCouchbaseTrips.flatMap { it.tripSegments }
                        .takeIf { it.isNotEmpty() }
                        ?.any { couchbaseSegment ->
                            offlineSegment.tripSegmentId == couchbaseSegment.id
                        } ?: false
                }
                .groupBy { it.tripId }
                .map { group ->
                    removeSegmentsToExistingOfflineTrip(
                        group.key,
                        group.value.map { segment -> segment.tripSegmentId }
                    )
                }
        )
    }

    /**
     * Related trips are the current trips that have at least one stored segment. An offline POI is
     * kept only if it matches a DEFAULT-type POI in a related trip's segments or a recommended POI
     * id of any stored segment; all others are deleted.
     */
    private fun removeOrphanOfflinePois(
        allOfflinePois: List<OfflinePoi>,
        allOfflineSegments: List<OfflineTripSegment>,
        allCouchbaseTrips: List<TripModelData>
    ): Completable {
        val relatedTrips = allCouchbaseTrips.filter { trip ->
            allOfflineSegments.any { it.tripId == trip.refId }
        }

        val defaultPoisOfRelatedTrips = relatedTrips
            .flatMap { trip -> trip.tripSegments.flatMap { it.pois ?: listOf() } }
        val bookmarkPoisOfRelatedSegments =
            allOfflineSegments.flatMap { it.adacRecommendedPois }
        return localPoiRepository.removeOfflinePois(
            allOfflinePois.filter { offlinePoi ->
                defaultPoisOfRelatedTrips.none { it.id == offlinePoi.guid && it.poiType == PoiType.DEFAULT } &&
                    bookmarkPoisOfRelatedSegments.none { it == offlinePoi.guid }
            }.map { it.guid }
        )
    }

    /**
     * For every status other than Outdated, ModifiedAndOutdated included, a map region is created
     * for each added segment so its size can be measured. This requires each such segment to have
     * an offlineBoundingBox. The total adds the POI estimate, the segment estimate and the
     * estimated map size.
     */
    fun getEstimatedDownloadSizeByTripDiff(
        tripModelData: TripModelData,
        offlineTripDiff: OfflineTripDiff
    ): Single<TripSizeEstimation> {
        // Outdated trips reuse their stored regions; otherwise regions of the added segments are created to measure them
        val offlineRegionsOfTrip: Single<List<OfflineRegionDownload>> =
            if (offlineTripDiff.status == OfflineTripDiffStatus.Outdated)
                Single.just(
                    offlineMapManager.getOfflineRegionOfTrip(
                        tripModelData.refId
                    )
                )
            else
                Single.merge(
                    tripModelData.tripSegments.filter { offlineTripDiff.addedSegments.contains(it.id) }
                        .map { tripSegment ->
                            offlineMapManager.addOfflineRegion(
                                tripSegment.offlineBoundingBox!!,
                                OfflineMapKey.fromTripSegment(
                                    tripModelData.refId,
                                    tripSegment.id
                                ),
                                true
                            )
                        }
                ).toList()

        return offlineRegionsOfTrip
            .zipWith(
                getEstimatedDownloadSizeOfTripSegments(
                    tripModelData,
                    offlineTripDiff.addedSegments
                )
            )
            .map { (segmentsOfTrip, downloadedSegmentsSize) ->
                val downloadedPoiSize = getEstimatedDownloadSizeOfPois(
                    offlineTripDiff.modifiedSegments.sumOf { it.addedBookmarkPois.size }
                )
                // Estimated map size of all regions taken into account; it is also reported on its
                // own as mapSize.
                val downloadingTripSize = segmentsOfTrip.sumOf { it.progress.estimatedTotalSize }
                val estimatedTripSize =
                    downloadedPoiSize + downloadedSegmentsSize + downloadingTripSize
                // offlineMapError holds the error of the first region in ERROR state, or null if
                // there is none.
                TripSizeEstimation(
                    totalSize = estimatedTripSize,
                    mapSize = segmentsOfTrip.sumOf { it.progress.estimatedTotalSize },
                    offlineMapError = segmentsOfTrip.find { it.state == DownloadState.ERROR }?.error
                )
            }
            .flatMap { sizeEstimation ->
                if (offlineTripDiff.status != OfflineTripDiffStatus.Outdated &&
                    getFreeSpaceOnDeviceInBytes() < sizeEstimation.totalSize
                ) {
                    // When the free space is below the estimate, the regions just created for the
                    // added segments are removed again; the estimate is still returned.
                    offlineMapManager.removeOfflineRegionsOfTripSegments(
                        tripModelData.refId,
                        offlineTripDiff.addedSegments
                    ).andThen(Single.just(sizeEstimation))
                } else {
                    Single.just(sizeEstimation)
                }
            }
    }

    /**
     * Returns 0 without any network call when no segment ids are given. Otherwise each selected
     * segment's own POIs and its remotely fetched recommended POIs are counted, and the count is
     * multiplied by one high-quality image size. Example: POI counts 3 and 4 plus 5 and 6
     * recommended POIs give 18 times the image size.
     */
    private fun getEstimatedDownloadSizeOfTripSegments(
        tripModelData: TripModelData,
        filterTripSegmentIds: List<String>
    ): Single<Long> {
        val imageSizeHelper = ImageSizeHelper(app)
        return if (filterTripSegmentIds.isEmpty()) Single.just(0L)
        else {
            val tripSegments =
                tripModelData.tripSegments.filter { filterTripSegmentIds.contains(it.id) }
            // One image's estimated bytes, derived from the pixel width of the HIGH quality
            // dimension resource.
            val singleImageEstimatedByteSize = imageSizeHelper
                .getEstimatedImageSize(
                    app.resources.getDimensionPixelSize(
                        ScaledImageQuality.HIGH.widthRes
                    )
                )

            val nonBookmarkTripPoiIds = mutableListOf<String>().apply {
                tripSegments.forEach { seg ->
                    addAll(seg.pois?.map { it.id } ?: listOf())
                }
            }

            Single.merge(
                tripSegments.map { tripSegment ->
                    remoteDefaultPoiRepository.getAdacRecommendedPoisForTripSegment(
                        SearchArea.fromTripSegmentSearch(tripSegment, null),
                        tripSegment
                    )
                }
            ).toList()
                .map { recommendedPois ->
                    (recommendedPois.sumOf { it.size } + nonBookmarkTripPoiIds.size) * singleImageEstimatedByteSize
                }
        }
    }

    /**
     * Free bytes on the data partition are block size times available blocks; for example, 4096 ×
     * 1,000,000 = 4,096,000,000.
     */
    fun getFreeSpaceOnDeviceInBytes(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        val bytesAvailable = stat.blockSizeLong * stat.availableBlocksLong
        return bytesAvailable
    }

    /**
     * POI count times one estimated HIGH-quality image size; zero POIs give 0.
     */
    private fun getEstimatedDownloadSizeOfPois(numberOfPois: Int): Long {
        val imageSizeHelper = ImageSizeHelper(app)
        val singleImageEstimatedByteSize = imageSizeHelper
            .getEstimatedImageSize(
                app.resources.getDimensionPixelSize(
                    ScaledImageQuality.HIGH.widthRes
                )
            )

        return singleImageEstimatedByteSize * numberOfPois
    }

    /**
     * The candidates are the recommended POIs of the segments being removed plus the
     * offline-savable POIs of current segments with those ids. From these it drops every POI still
     * used by another stored segment, either as a recommended POI or as any POI of its current
     * segment. Example: removing s1 with {r1,r2} while s2 keeps {r2} leaves r1 removable.
     */
    private fun getRemovableOfflinePoisForTripSegments(
        removingSegmentIds: List<String>,
        allOfflineSegments: List<OfflineTripSegment>,
        allCouchbaseTrips: List<TripModelData>
    ): List<String> {

        val removingOfflineSegments =
            allOfflineSegments.filter { segment -> removingSegmentIds.any { it == segment.tripSegmentId } }
        val otherOfflineSegments =
            allOfflineSegments.filterNot { segment -> removingSegmentIds.any { segment.tripSegmentId == it } }
        // Current segments that still have a stored copy; all of their POIs count as used, not
        // only the offline-savable ones.
        val otherCouchbaseSegments =
            allCouchbaseTrips.map { it.tripSegments }.flatten()
                .filter { couchbaseSegment -> otherOfflineSegments.any { it.tripSegmentId == couchbaseSegment.id } }
        val defaultRemovableOfflinePois =
            removingOfflineSegments.flatMap { it.adacRecommendedPois }.toMutableSet().apply {
                addAll(
                    allCouchbaseTrips.flatMap { it.tripSegments }
                        .filter { couchbaseSegment -> removingSegmentIds.any { couchbaseSegment.id == it } }
                        .flatMap { it.pois?.filter { poi -> poi.isOfflineSavable } ?: listOf() }
                        .map { poi -> poi.id }
                )
            }

        return defaultRemovableOfflinePois.minus(
            otherOfflineSegments.flatMap { it.adacRecommendedPois }.toMutableSet()
                .apply {
                    addAll(otherCouchbaseSegments.flatMap { it.pois?.map { poi -> poi.id } ?: listOf() })
                }
        ).toList()
    }

    companion object {
        /**
         * The duration is 90 days when the build type is "release", compared without case, and 15
         * minutes otherwise.
         */
        val offlineTripUpdateDuration: Duration =
            if (BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                Duration.ofDays(90)
            } else {
                Duration.ofMinutes(15)
            }
    }
}
