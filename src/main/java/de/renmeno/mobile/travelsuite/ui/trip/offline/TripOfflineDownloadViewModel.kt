/*
 * Estimates how much a trip's offline copy needs, runs its download and reports progress through
 * LiveData, and undoes partly stored data when the download is cancelled or the ViewModel is
 * cleared. getTripSizeEstimation records the trip and its diff against the stored copy. The
 * rollback in saveTrip's cancel handler and in onCleared reads both, so it is meant to follow an
 * estimation of the same trip. Progress states flow from the download stream into
 * downloadProgressMutable, and onCleared reads the latest one to pick its cleanup.
 */
package de.renmeno.mobile.travelsuite.ui.trip.offline

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import binding.Bindable
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineMapManager
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiff
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import offline.DownloadState
import state.DisplayItemsState

class TripOfflineDownloadViewModel(
    private val app: Application,
    private val offlineMapManager: OfflineMapManager,
    private val offlineTripRepository: OfflineTripRepository
) : AndroidViewModel(app), Bindable {

    /**
     * Set only by saveTrip's subscription callbacks; isErrorState turns true on a failed download
     * and is not reset here, which lets onCleared roll back after an error.
     */
    private var isDownloading = false
    private var isErrorState = false

    private var trip: TripModelData? = null
    private var tripDownloadDisposable: Disposable? = null
    /**
     * Diff from the latest estimation; it decides whether cleanup removes the whole trip or only
     * its added segments.
     */
    private var offlineTripDiff: OfflineTripDiff? = null

    override var disposables: CompositeDisposable = CompositeDisposable()

    private val downloadProgressMutable: MutableLiveData<DisplayItemsState<TripDownloadProgress>> = MutableLiveData()
    val downloadProgressLivedata: LiveData<DisplayItemsState<TripDownloadProgress>> get() = downloadProgressMutable

    private val diffLivedataMutable: MutableLiveData<OfflineTripDiff> = MutableLiveData()
    val diffLivedata: LiveData<OfflineTripDiff> get() = diffLivedataMutable

    fun getTripSizeEstimation(tripModelData: TripModelData): Single<TripSizeEstimation> {
        trip = tripModelData
        // firstOrError takes only the first diff the repository emits and fails the Single if none
        // arrives; the diff is posted and stored before the size lookup it feeds.
        return offlineTripRepository.getOfflineTripDiff(tripModelData).firstOrError()
            .flatMap { offlineTripDiff ->
                this.diffLivedataMutable.postValue(offlineTripDiff)
                this.offlineTripDiff = offlineTripDiff
                offlineTripRepository.getEstimatedDownloadSizeByTripDiff(tripModelData, offlineTripDiff)
            }
    }

    fun cancelAndClearTripDownload() {
        // Disposing a running download cancels it upstream, which runs the doOnCancel rollback in
        // saveTrip; with no download started this does nothing.
        tripDownloadDisposable?.dispose()
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    fun getAllDownloadedMapSize(): Long {
        val offlineRegions = offlineMapManager.getOfflineRegions()
        // Only fully downloaded regions count: a complete 40 MB region plus an unfinished one
        // gives 40 MB, and no regions give 0.
        return offlineRegions.filter { it.state == DownloadState.COMPLETE }.map { it.progress.completedBytes }.sum()
    }

    fun isDownloading() = isDownloading
    fun getErrorState() = isErrorState


    fun saveTrip(tripModelData: TripModelData) {
        tripDownloadDisposable = offlineTripRepository.downloadOrUpdateOfflineTrip(tripModelData)
            .doOnCancel {
                isDownloading = false
                // Undo whatever the cancelled download already stored for this trip
                val completable = when (offlineTripDiff?.status) {
                    // Modified rolls back only the added segments, NotSaved drops the whole trip,
                    // and other statuses keep the stored copy.
                    OfflineTripDiffStatus.Modified -> offlineTripRepository.removeSegmentsToExistingOfflineTrip(trip!!.refId, offlineTripDiff!!.addedSegments)
                    OfflineTripDiffStatus.NotSaved -> offlineTripRepository.removeOfflineTrip(trip!!.refId)
                    else -> Completable.complete()
                }
                bind(
                    completable,
                    {
                        // Canceled is posted only after the rollback completes; a failed rollback
                        // posts nothing.
                        downloadProgressMutable.postValue(DisplayItemsState(TripDownloadProgress(status = TripDownloadStatus.Canceled)))
                    },
                    { }
                )
            }
            .doOnSubscribe {
                isDownloading = true
                // Posting 0% Downloading at subscription makes onCleared treat the trip as
                // mid-download from the start.
                downloadProgressMutable.postValue(DisplayItemsState(TripDownloadProgress(0, TripDownloadStatus.Downloading)))
            }
            .subscribe(
                {
                    downloadProgressMutable.postValue(DisplayItemsState(it))
                },
                {
                    isDownloading = false
                    isErrorState = true
                    // An error state carries the exception instead of progress, so onCleared sees
                    // a null status and falls back to isErrorState.
                    downloadProgressMutable.postValue(DisplayItemsState(it.toInternalException()))
                },
                {
                    isDownloading = false
                    // A Completed status makes onCleared skip any rollback.
                    downloadProgressMutable.postValue(DisplayItemsState(TripDownloadProgress(100, TripDownloadStatus.Completed)))
                }
            )
    }

    override fun onCleared() {
        super.onCleared()
        // Remove partially stored trip data when the screen goes away mid-download
        val completable = when (downloadProgressMutable.value?.data?.status) {
            // Here the outdated statuses also remove the whole trip, while Modified removes only
            // the added segments.
            TripDownloadStatus.Downloading -> when (offlineTripDiff?.status) {
                OfflineTripDiffStatus.NotSaved,
                OfflineTripDiffStatus.ModifiedAndOutdated,
                OfflineTripDiffStatus.Outdated -> offlineTripRepository.removeOfflineTrip(trip!!.refId)
                OfflineTripDiffStatus.Modified -> offlineTripRepository.removeSegmentsToExistingOfflineTrip(trip!!.refId, offlineTripDiff!!.addedSegments)
                else -> Completable.complete()
            }
            // Reached when nothing has been posted yet or the latest state holds no progress
            // value; only after a failed download are the segments this diff added rolled back.
            // Without a diff, the size estimation has not finished and there is nothing to undo.
            null -> offlineTripDiff?.takeIf { isErrorState }?.let { offlineTripRepository.removeSegmentsToExistingOfflineTrip(trip!!.refId, it.addedSegments) }
                ?: Completable.complete()
            else -> Completable.complete()
        }
        // A running download stops here. Without its diff, its doOnCancel adds no second rollback.
        offlineTripDiff = null
        tripDownloadDisposable?.dispose()
        // The remaining subscriptions are cleared whether the rollback completes or fails.
        bind(
            completable,
            { this.clearDisposable() },
            { this.clearDisposable() }
        )
    }

}
