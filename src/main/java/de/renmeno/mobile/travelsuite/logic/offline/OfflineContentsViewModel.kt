/*
 * Builds the list of trips saved for offline use, each with a size and status description,
 * publishes it to the UI, and lets the UI load a trip or remove offline content. At construction,
 * the repository's trip diffs are filtered to drop NotSaved entries, each remaining trip's real
 * size is requested, and the per-trip items are joined into one list. MapItemsObserver wraps that
 * list in FailableData and sets it on the LiveData. Streams are handed to bind, and onCleared
 * calls clearDisposable.
 */
package de.renmeno.mobile.travelsuite.logic.offline

import android.app.Application

import androidx.lifecycle.LiveData

import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.offline.OfflineContentItemData
import de.renmeno.mobile.travelsuite.ui.offline.OfflineContentType
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData

import de.renmeno.tourset.R

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import org.threeten.bp.LocalDate

class OfflineContentsViewModel(
    app: Application,
    private val offlineTripRepository: OfflineTripRepository,
    private val tripsManager: TripsManager,
    private val tripsRepository: TripsRepository
) : AndroidViewModel(app), BaseDisposableParent, LifecycleObserver {

    /**
     * Required by BaseDisposableParent; onCleared clears it through clearDisposable.
     */
    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Private writable source that only MapItemsObserver sets; the UI sees it read-only through
     * offlineContentItemsLivedata.
     */
    private val offlineMapItemsMutableLivedata = MutableLiveData<FailableData<List<OfflineContentItemData>>>()

    /**
     * Downloaded Trip/'other content' UI representation of items.
     */
    val offlineContentItemsLivedata: LiveData<FailableData<List<OfflineContentItemData>>> =
        offlineMapItemsMutableLivedata

    init {
        // Each element pairs a trip (first) with its offline diff (second); the diff status
        // decides both the filtering and the description text.
        val offlineContentsSingle = offlineTripRepository.getAllOfflineTripDiff()
            .x { tripsDiffs ->
                // Filter out not saved offline trips.
                tripsDiffs.filter { it.second.status != OfflineTripDiffStatus.NotSaved }
            }
            .u { tripsDiffs ->
                if (tripsDiffs.isEmpty()) {
                    // combineLatest over zero sources emits nothing, so without this early return
                    // the UI would never receive an empty list.
                    return@u Single.just(emptyList())
                }
                // One size lookup per remaining trip; they run as separate sources and are joined
                // by combineLatest below.
                val tripsDiffsSingles = tripsDiffs.map { tripAndDiff ->
                    offlineTripRepository.getTripRealSize(tripAndDiff.first)
                        .x { tripSize: Long ->
                            // Bytes to MBytes
                            val tripMbytesLong: Double = tripSize.toDouble() / 1000000

                            // Size is in decimal megabytes, so 2500000 bytes become 2.5. The note
                            // reports outdated for any status other than FullySynced before the
                            // end-date check is tried, and stays null for a synced trip with no
                            // end date or when that check does not hold.
                            val outdatedText: String? =
                                if (tripAndDiff.second.status != OfflineTripDiffStatus.FullySynced) {
                                    app.getString(R.string.offline_trip_content_outdated)
                                } else if (tripAndDiff.first.tripEndDate != null &&
                                    LocalDate.now().K(tripAndDiff.first.tripEndDate!!)
                                ) {
                                    app.getString(R.string.offline_trip_content_date_passed)
                                } else null
                            // A null or empty note selects the size-only string; otherwise the
                            // size and the note fill the two-argument format.
                            val description =
                                if (outdatedText.isNullOrEmpty()) app.getString(
                                    R.string.offline_trip_content_description_size_only,
                                    tripMbytesLong
                                )
                                else app.getString(
                                    R.string.offline_trip_content_description,
                                    tripMbytesLong, outdatedText
                                )

                            // The trip's refId becomes the content id that removeOfflineContent
                            // later passes to TripsManager.
                            OfflineContentItemData(
                                offlineContentId = tripAndDiff.first.refId,
                                offlineContentType = OfflineContentType.Trip,
                                offlineTripDiff = tripAndDiff.second,
                                offlineContentTitle = tripAndDiff.first.tripTitle,
                                description = description
                            )
                        }
                }
                // The combiner receives untyped values in source order; filterIsInstance restores
                // the item type while keeping that order.
                val mapRequestParallelSingle = Flowable.combineLatest(tripsDiffsSingles) { trips ->
                    trips.filterIsInstance<OfflineContentItemData>().toList()
                }.s()
                mapRequestParallelSingle
            }

        // Send result
        bind(offlineContentsSingle, MapItemsObserver())
    }

    /**
     * Returns the trip model for tripId from TripsRepository as a Single for the caller to
     * subscribe to.
     */
    fun getTrip(tripId: String): Single<TripModelData> {
        return tripsRepository.loadTrip((tripId)).s()
    }

    fun removeOfflineContent(offlineContentItemData: OfflineContentItemData) {
        // Trip is the only branch handled; the removal stream goes to bind, and its outcome is not
        // written to offlineContentItemsLivedata.
        when (offlineContentItemData.offlineContentType) {
            OfflineContentType.Trip -> bind(tripsManager.removeTripOfflineContent(offlineContentItemData.offlineContentId))
        }
    }


    /**
     * Runs when the ViewModel is discarded; clearDisposable then releases the subscriptions
     * collected in disposables.
     */
    override fun onCleared() {
        super.onCleared()

        clearDisposable()
    }

    /**
     * Function-typed so it can be passed to bind; setValue must run on the main thread, so emitted
     * lists have to arrive there.
     */
    private inner class MapItemsObserver : (List<OfflineContentItemData>) -> Unit {
        override fun invoke(result: List<OfflineContentItemData>) {
            offlineMapItemsMutableLivedata.setValue(FailableData(result))
        }
    }
}
