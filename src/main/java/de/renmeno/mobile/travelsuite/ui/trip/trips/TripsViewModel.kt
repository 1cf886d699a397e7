/*
 * Builds the item list for the trips screen. loadTrips combines the profile stream with the trips
 * stream and, while offline, drops trips that are not saved on the device. sortTrips then lays the
 * trips out as display items: spacers, headers, trip rows, empty states and hints. The finished
 * list is posted to displayItems. Subscriptions live in disposables and are cleared in onCleared,
 * and a switch back to online triggers loadTrips again.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth2.AuthSession
import app.auth2.NoOpResult
import binding.Bindable
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineState
import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.LoginHintItem
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.LoginHintType
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.OnlineTripsHintItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListHeaderData
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItemSmall
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListNewTripData
import app.diff.ItemDiffCallback
import app.resources6.DimenIds
import io.reactivex.rxjava3.disposables.CompositeDisposable
import state.DisplayItemsState
import app.listing.DividerSize
import app.listing.ListSectionDividerItem
import org.threeten.bp.LocalDate
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.Flowables
import app.resources3.StringIds

class TripsViewModel(
    app: Application,
    private val tripsManager: TripsManager,
    private val authRepository: AuthSession,
    private val offlineModeManager: OfflineModeManager
) : AndroidViewModel(app), Bindable {

    override var disposables = CompositeDisposable()

    /**
     * Written with postValue, so it can be updated from the Rx callbacks off the main thread.
     */
    private val displayItemsMutable = MutableLiveData<DisplayItemsState<List<Any>>>()
    val displayItems: LiveData<DisplayItemsState<List<Any>>> = displayItemsMutable

    init {
        // Only the SwitchedToOnline state reloads trips, and other states are ignored, so the
        // first load still needs an explicit loadTrips call.
        offlineModeManager.offlineModeFlowable.bind(
            onNext = { state ->
                if (state == OfflineState.SwitchedToOnline) {
                    loadTrips()
                }
            }
        )
    }

    /**
     * Example, logged in and online with one upcoming trip and one past trip: small spacer,
     * header, trip row, new-trip item, xlarge spacer, large divider, large spacer, past header,
     * small trip row. There is no login hint because the user is logged in.
     */
    private fun sortTrips(list: List<TripModelData>, userLoggedIn: Boolean): MutableList<ItemDiffCallback> {
        val finalList: ArrayList<ItemDiffCallback> = arrayListOf()
        val sortedList = sortedTripList(list)
        if (sortedList.isNotEmpty) {
            finalList.add(EmptySpaceItem(DimenIds.margin_padding_size_small))
            finalList.add(TripListHeaderData())
        }
        if (sortedList.hasUpcoming) {
            finalList.addAll(sortedList.upcoming.map { TripListItem(it) })
            // Undated trips are listed only in this branch; when hasUpcoming is false they get no
            // rows of their own.
            finalList.addAll(sortedList.withoutDate.map { TripListItem(it) })
            if (getOfflineState().isOffline()) {
                finalList.add(ListSectionDividerItem(marginTop = DimenIds.margin_padding_size_xlarge))
                finalList.add(OnlineTripsHintItem())
            } else {
                finalList.add(TripListNewTripData())
            }
        } else {
            // Selects the empty-state variant. The offline branch never adds the new-trip item.
            val noPreviousTrips = sortedList.previous.isEmpty()
            if (offlineModeManager.offlineState.isOffline()) {
                finalList.add(TripsEmptyStates.Offline.getEmptyStateItem(noPreviousTrips))
            } else {
                if (userLoggedIn) {
                    finalList.add(TripsEmptyStates.LoggedIn.getEmptyStateItem(noPreviousTrips))
                } else {
                    finalList.add(TripsEmptyStates.NotLoggedIn.getEmptyStateItem(noPreviousTrips))
                }
                // Online with no upcoming trips, the new-trip item follows the empty state only
                // when past trips exist.
                if (!noPreviousTrips) {
                    finalList.add(TripListNewTripData())
                }
            }
        }

        if (sortedList.previous.isNotEmpty()) {
            finalList.add(EmptySpaceItem(DimenIds.margin_padding_size_xlarge))
            finalList.add(ListSectionDividerItem(dividerHeight = DividerSize.Large))
            finalList.add(EmptySpaceItem(DimenIds.margin_padding_size_large))
            finalList.add(TripListHeaderData(titleRes = StringIds.trip_header_past, subtitleRes = StringIds.trip_header_past_subtitle))
            finalList.addAll(sortedList.previous.map { TripListItemSmall(it) })
        }
        // The login hint goes last and appears only for guests who are online and have trips.
        if (sortedList.isNotEmpty && !userLoggedIn && !getOfflineState().isOffline()) {
            finalList.add(LoginHintItem(LoginHintType.Trips))
        }

        return finalList
    }

    // Trips ending (or, without an end date, starting) today or later count as upcoming.
    private fun sortedTripList(list: List<TripModelData>): TripListState {
        var tripList = TripListState()
        val today = LocalDate.now()
        list.forEach {
            when {
                // With both dates set, the end date decides. If today is the 10th, a trip ending
                // on the 10th is upcoming and one ending on the 9th is previous.
                it.tripStartDate != null && it.tripEndDate != null -> {
                    when {
                        it.tripEndDate?.isAfter(today) == true || it.tripEndDate == today -> tripList = tripList.copy(upcoming = tripList.upcoming + it)
                        else -> tripList = tripList.copy(previous = tripList.previous + it)
                    }
                }
                // Only a start date is set. Trips with an end date but no start date fall through
                // to withoutDate.
                it.tripStartDate != null -> {
                    when {
                        it.tripStartDate?.isAfter(today) == true || it.tripStartDate == today -> tripList = tripList.copy(upcoming = tripList.upcoming + it)
                        else -> tripList = tripList.copy(previous = tripList.previous + it)
                    }
                }
                else -> tripList = tripList.copy(withoutDate = tripList.withoutDate + it)
            }
        }

        // Upcoming trips are ordered latest start first and previous trips earliest start first.
        // For example, starts on the 3rd and the 20th give 20th, 3rd for upcoming and 3rd, 20th
        // for previous.
        return tripList.copy(upcoming = tripList.upcoming.sortedByDescending { it.tripStartDate }, previous = tripList.previous.sortedBy { it.tripStartDate })
    }

    override fun clearDisposable() {
        // CompositeDisposable.clear disposes every held subscription but leaves the container
        // usable for later binds.
        disposables.clear()
    }

    fun getOfflineState() = offlineModeManager.offlineState

    fun loadTrips() {
        val profileFlowable = authRepository.getProfile()
        val tripsFlowable = tripsManager.loadAllTripsWithOfflineState()
        // combineLatest emits only once both streams have emitted, then again on every change of
        // either one. distinctUntilChanged skips repeated equal values. On error, an empty list is
        // posted instead of trips.
        Flowables
            .combineLatest(profileFlowable.distinctUntilChanged(), tripsFlowable.distinctUntilChanged())
            .map {
                val (login, trips) = it
                // Authentication is decided solely by whether the profile result is a NoOpResult.
                val isAuthenticated = login is NoOpResult
                // The offline state is read at each emission and is not part of the combined
                // stream, so an offline switch alone does not refilter.
                if (offlineModeManager.offlineState.isOffline()) {
                    // While offline, only trips whose content is stored on the device are shown.
                    val filteredTrips = trips.filter { trip -> trip.offlineDiff?.status != OfflineTripDiffStatus.NotSaved }
                    filteredTrips to isAuthenticated
                } else {
                    trips to isAuthenticated
                }
            }
            .bind(
                onNext = { (list, isAuthenticated) ->
                    displayItemsMutable.postValue(
                            DisplayItemsState(sortTrips(list, isAuthenticated))
                    )
                }, onError = {
                    displayItemsMutable.postValue(
                            DisplayItemsState(listOf())
                    )
                })
    }

    override fun onCleared() {
        super.onCleared()
        // The subscriptions are disposed after the base cleanup once the ViewModel is cleared.
        clearDisposable()
    }

    fun removeTrip(tripId: String) {
        // The removal result is not exposed; the list updates only if the trips stream emits
        // again.
        tripsManager.removeTrip(tripId).bind()
    }

    fun removeTripOfflineContent(tripId: String): Completable {
        // The Completable is handed back unsubscribed here, so the caller decides when it runs and
        // handles its result.
        return tripsManager.removeTripOfflineContent(tripId)
    }

    companion object
}
