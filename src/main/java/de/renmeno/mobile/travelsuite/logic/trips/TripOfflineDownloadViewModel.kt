/*
 * Drives the offline download of one trip and undoes it when it does not finish.
 * getTripSizeEstimation fetches the trip's diff against the stored offline data, caches the diff
 * together with the trip and returns a size estimate. saveTrip then runs the download and mirrors
 * each step into downloadProgressLivedata as Downloading, progress, Completed, Canceled or an
 * error. The cached diff decides the rollback: upgradable trips lose only their added segments,
 * while FULL, REPARSE and DELETED trips are removed. Disposing the download triggers that
 * rollback, so the estimation must run before saveTrip for anything to be undone.
 */
package de.renmeno.mobile.travelsuite.logic.trips

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import offline.DownloadState
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiff
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.logic.map.OfflineMapManager
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class TripOfflineDownloadViewModel(
    private val app: Application,
    private val offlineMapManager: OfflineMapManager,
    private val offlineTripRepository: OfflineTripRepository,
) : AndroidViewModel(app), LifecycleObserver, BaseDisposableParent {

    /**
     * Set only by getTripSizeEstimation, before offlineTripDiff, so whenever the diff is non-null
     * the trip!! calls in the rollbacks hold.
     */
    private var trip: TripModelData? = null
    var isDownloading: Boolean = false
        private set
    /**
     * Set when a download fails and never reset here; onCleared reads it to decide on a rollback
     * when no status is available.
     */
    private var isErrorState: Boolean = false
    val errorState: Boolean
        get() = isErrorState
    /**
     * Diff cached by the last estimation; its status selects which rollback runs.
     */
    private var offlineTripDiff: OfflineTripDiff? = null
    /**
     * Kept so that cancelAndClearTripDownload and onCleared can dispose the running download.
     */
    private var tripDownloadDisposable: Disposable? = null

    override var disposables: CompositeDisposable = CompositeDisposable()

    private val downloadProgressMutable =
        MutableLiveData<FailableData<TripDownloadProgress>?>()
    val downloadProgressLivedata: LiveData<FailableData<TripDownloadProgress>?> =
        downloadProgressMutable

    private val diffLivedataMutable = MutableLiveData<OfflineTripDiff>()
    val diffLivedata: LiveData<OfflineTripDiff> =
        diffLivedataMutable

    /**
     * Takes only the first diff emission, and an empty stream fails the Single through
     * firstOrError. The diff is published and cached before the size request, so a later saveTrip
     * can roll back with it.
     */
    fun getTripSizeEstimation(tripModelData: TripModelData):Single<TripSizeEstimation> {
        trip = tripModelData
        return offlineTripRepository.getOfflineTripDiff(tripModelData).firstOrError().flatMap {
            diffLivedataMutable.value = it
            offlineTripDiff = it
            offlineTripRepository.getEstimatedDownloadSizeByTripDiff(tripModelData, it)
        }
    }

    fun saveTrip(tripModelData: TripModelData) {

        offlineTripRepository.downloadOrUpdateOfflineTrip(tripModelData)

        val disposable =
            offlineTripRepository.downloadOrUpdateOfflineTrip(tripModelData).doOnCancel {
                // A cancelled download rolls back what was stored for this trip so far
                isDownloading = false
                // Upgrades drop only the added segments and FULL, REPARSE and DELETED remove the
                // whole trip; any other status leaves storage as it is.
                bind(
                    when (offlineTripDiff?.status) {
                        OfflineTripDiffStatus.UGRADABLE ->
                            offlineTripRepository.removeSegmentsToExistingOfflineTrip(
                                trip!!.refId,
                                offlineTripDiff!!.addedSegments
                            )
                        OfflineTripDiffStatus.FULL,
                        OfflineTripDiffStatus.REPARSE,
                        OfflineTripDiffStatus.DELETED -> offlineTripRepository.removeOfflineTrip(trip!!.refId)
                        else -> Completable.complete()
                    },
                    { downloadProgressMutable.value = FailableData(
                        TripDownloadProgress(
                            status = TripDownloadStatus.Canceled
                        )
                    ) },
                    {})
            }
                .doOnSubscribe {
                    // Progress starts at its default of 0 as soon as the download is subscribed.
                    isDownloading = true
                    downloadProgressMutable.value = FailableData(
                        TripDownloadProgress(
                            status = TripDownloadStatus.Downloading
                        )
                    )
                }
                .subscribe({
                    // Each progress value from the repository is forwarded unchanged.
                    downloadProgressMutable.value = FailableData(it)
                }, {
                    isDownloading = false
                    // onCleared reads this flag to roll back the added segments after a failure.
                    isErrorState = true
                    downloadProgressMutable.value = FailableData(it.toInternalException())
                }, {
                    // Completion forces 100 percent, so onCleared finds Completed and skips any
                    // rollback.
                    isDownloading = false
                    downloadProgressMutable.value = FailableData(
                        TripDownloadProgress(
                            totalProgress = 100,
                            status = TripDownloadStatus.Completed
                        )
                    )
                })

        tripDownloadDisposable = disposable
    }

    fun cancelAndClearTripDownload() {
        // Disposing fires doOnCancel, which rolls back storage and posts Canceled; before any
        // saveTrip this does nothing.
        tripDownloadDisposable?.dispose()

    }

    override fun onCleared() {
        super.onCleared()

        // The last posted status decides the rollback: Downloading means the download never
        // completed, while Completed and Canceled need nothing more.
        val status = downloadProgressLivedata.value?.data?.status

        // Undo changes of a download that failed or did not finish
        val rollback =
            when (status) {
                // Without a status, only a recorded error triggers a rollback, and it removes just
                // the added segments whatever the diff status.
                null -> offlineTripDiff?.takeIf { isErrorState }?.let { diff ->
                    trip?.let {
                        offlineTripRepository.removeSegmentsToExistingOfflineTrip(
                            it.refId,
                            diff.addedSegments
                        )
                    }
                } ?: Completable.complete()
                // An unfinished download is undone the same way doOnCancel would undo it.
                TripDownloadStatus.Downloading -> when (offlineTripDiff?.status) {
                    OfflineTripDiffStatus.UGRADABLE -> {
                        offlineTripRepository.removeSegmentsToExistingOfflineTrip(
                            trip!!.refId,
                            offlineTripDiff!!.addedSegments
                        )
                    }
                    OfflineTripDiffStatus.FULL,
                    OfflineTripDiffStatus.REPARSE,
                    OfflineTripDiffStatus.DELETED -> {
                        offlineTripRepository.removeOfflineTrip(trip!!.refId)
                    }
                    else -> Completable.complete()
                }
                else -> Completable.complete()
            }
        // A running download stops here. Without its diff, its doOnCancel adds no second rollback.
        offlineTripDiff = null
        tripDownloadDisposable?.dispose()
        // The success and error callbacks both call clearDisposable once the rollback ends.
        bind(
            rollback,
            { clearDisposable() },
            { clearDisposable() })
    }


    /**
     * Adds the stats size of each offline region in COMPLETE state; unfinished regions are
     * ignored, and no regions yield 0.
     */
    fun getAllDownloadedMapSize(): Long {
        return offlineMapManager.getOfflineRegions()
            .filter { it.state == DownloadState.COMPLETE }
            .map { region -> region.stats.size }
            .sum()
    }
}
