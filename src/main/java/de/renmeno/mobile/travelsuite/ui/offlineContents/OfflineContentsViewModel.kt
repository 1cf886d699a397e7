/*
 * Builds the offline contents list in the init block from a reactive pipeline. Each emission of
 * the trip diff stream is filtered down to saved trips. Each trip's real size is then joined into
 * one list of OfflineContentItemData, and that list is posted as a DisplayItemsState. The list
 * LiveData is written only by this pipeline, so removing content changes the list only when the
 * diff stream emits again.
 */
package de.renmeno.mobile.travelsuite.ui.offlineContents

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import binding.Bindable
import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.offlineContents.elements.OfflineContentItemData
import de.renmeno.mobile.travelsuite.ui.offlineContents.elements.OfflineContentType
import state.DisplayItemsState
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.threeten.bp.LocalDate
import resources.R

/**
 * Lists the offline saved trips with their size on disk and removes their offline content.
 */
internal class OfflineContentsViewModel(
    app: Application,
    private val offlineTripRepository: OfflineTripRepository,
    private val tripsManager: TripsManager
) : AndroidViewModel(app), Bindable {

    override var disposables = CompositeDisposable()
    /**
     * Kept private and exposed read-only below; the subscription writes it through postValue,
     * which may be called from a background thread.
     */
    private val offlineMapItemsMutableLivedata =
        MutableLiveData<DisplayItemsState<List<Any>>>()
    val offlineContentItemsLivedata: LiveData<DisplayItemsState<List<Any>>> =
        offlineMapItemsMutableLivedata

    init {
        offlineTripRepository.getAllOfflineTripDiff()
            .map { it.filter { plan -> plan.second.status != OfflineTripDiffStatus.NotSaved } }
            .flatMapSingle {
                // This shortcut is needed because combineLatest over no sources completes without
                // emitting, and firstOrError would then fail with NoSuchElementException.
                if (it.isEmpty()) return@flatMapSingle Single.just(
                    listOf()
                )
                // Emits only once every size stream has emitted. firstOrError takes that first
                // complete list and ignores later size changes. The combiner receives an array of
                // Any, hence filterIsInstance.
                Flowable.combineLatest(it.map {
                    offlineTripRepository.getTripRealSize(it.first)
                        .map { tripSize ->
                            val tripSizeInMegaBytes = tripSize / 1_000_000.toDouble()
                            // Not FullySynced gives the outdated note. Otherwise there is no note
                            // if the end date is missing or not strictly before today, so a trip
                            // ending today gets none. A synced trip that ended yesterday gets the
                            // date-passed note.
                            val descriptionParams =
                                if (it.second.status != OfflineTripDiffStatus.FullySynced) {
                                    app.getString(R.string.offline_trip_content_outdated)
                                } else if (it.first.tripEndDate == null || !LocalDate.now()
                                        .isAfter(it.first.tripEndDate)
                                )
                                    null else app.getString(
                                        R.string.offline_trip_content_date_passed
                                    )

                            // The size-only string takes one format argument; the other string
                            // takes the size and the note.
                            val description =
                                if (descriptionParams.isNullOrEmpty()) app.getString(
                                    R.string.offline_trip_content_description_size_only,
                                    tripSizeInMegaBytes
                                ) else app.getString(
                                    R.string.offline_trip_content_description,
                                    tripSizeInMegaBytes, descriptionParams
                                )

                            OfflineContentItemData(
                                it.first.refId,
                                OfflineContentType.Trip,
                                it.second,
                                name = it.first.tripTitle,
                                subtitle = description
                            )
                        }
                }, { it.filterIsInstance<OfflineContentItemData>().toList() })
                    .firstOrError()
            }
            .bind(onNext = {
                offlineMapItemsMutableLivedata.postValue(
                    DisplayItemsState(it)
                )
            })
    }

    /**
     * clear ends the subscriptions but leaves the CompositeDisposable usable for new ones, unlike
     * dispose.
     */
    override fun clearDisposable() {
        disposables.clear()
    }

    /**
     * Fails with NoSuchElementException if loadTrip completes without emitting.
     */
    fun getTrip(tripId: String): Single<TripModelData> =
        tripsManager.loadTrip(tripId).firstOrError()

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    fun removeOfflineContent(offlineContentItemData: OfflineContentItemData) {
        // A new OfflineContentType needs its own branch here.
        when (offlineContentItemData.offlineContentType) {
            OfflineContentType.Trip ->
                tripsManager.removeTripOfflineContent(offlineContentItemData.offlineContentId)
                    .bind()
        }
    }
}
