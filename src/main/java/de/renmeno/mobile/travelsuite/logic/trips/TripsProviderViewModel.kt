/*
 * Builds the trip list screen's data: trips from the manager are filtered when offline, split into
 * upcoming, undated and past sections, and posted as one mixed list with marker items for the UI.
 * On creation the view model registers itself as a connectivity listener, and it unregisters in
 * onCleared. The offlineMode flag is shared by loadTrips, the network callback and sortTrips,
 * which reads it to choose the extra items. Coming back online after offline mode triggers a
 * reload.
 */
package de.renmeno.mobile.travelsuite.logic.trips

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.main.travel.OnlineTripsHintItem
import de.renmeno.mobile.travelsuite.ui.main.travel.TripListHeaderData
import de.renmeno.mobile.travelsuite.ui.main.travel.TripListNewTripData
import de.renmeno.mobile.travelsuite.ui.shared.elements.EmptyStateItem
import de.renmeno.mobile.travelsuite.util.connectivity.base.ConnectivityProvider
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.tourset.R
import io.reactivex.disposables.CompositeDisposable
import org.threeten.bp.LocalDate

/**
 * Provides the sectioned trip list; while offline only trips saved for offline use are shown.
 */
class TripsProviderViewModel(app: Application, private val tripsManager: TripsManager) : AndroidViewModel(app), BaseDisposableParent, ConnectivityProvider.ConnectivityStateListener {

    override var disposables: CompositeDisposable = CompositeDisposable()

    val provider: ConnectivityProvider by lazy { ConnectivityProvider.createProvider(app) }

    /**
     * Reading provider here creates the lazy provider, so it exists before the init block
     * registers the listener.
     */
    var offlineMode: Boolean = !provider.getNetworkState().isConnected

    private val displayItemsMutable = MutableLiveData<FailableData<List<Any>>>()
    val displayItems: LiveData<FailableData<List<Any>>> = displayItemsMutable

    init {
        provider.addListener(this)
    }

    fun loadTrips() {
        // Trips with a null offlineDiff are kept while offline, because null never equals
        // NotSaved. On error an empty list is posted, so the UI gets no separate failure state.
        // postValue lets results arrive on a background thread.
        bind(tripsManager.loadAllTripsWithOfflineState().x { trips ->
            if (!provider.getNetworkState().isConnected) {
                // Nothing in loadTrips resets the flag when a load runs online; only
                // onNetworkStateChange clears it.
                offlineMode = true
                trips.filter {
                    it.offlineDiff?.status != OfflineTripDiffStatus.NotSaved
                }
            } else {
                trips
            }
        }, { tripItems ->
            displayItemsMutable.postValue(FailableData(sortTrips(tripItems.toMutableList())))
        }, { error ->
            displayItemsMutable.postValue(FailableData(emptyList()))
        })
    }

    override fun onCleared() {
        super.onCleared()
        provider.removeListener(this)
        clearDisposable()
    }

    override fun onNetworkStateChange(state: ConnectivityProvider.NetworkState) {
        // The flag is cleared before reloading, so repeated connected callbacks trigger at most
        // one reload per offline period.
        if (state.isConnected && offlineMode) {
            offlineMode = false
            loadTrips()
        }
    }

    fun removeTrip(trip: TripModelData) {
        bind(tripsManager.removeTrip(trip))
    }


    /**
     * compareValues treats null as smallest, so this descending pass puts trips without a start
     * date last. Undated trips keep this order.
     */
    fun sortTrips(tripsList: MutableList<TripModelData>): List<Any> {
        if (tripsList.size > 1) {
            // sort trips by start-date
            tripsList.sortWith(Comparator { lhs, rhs -> compareValues(rhs.tripStartDate, lhs.tripStartDate)})
        }
        val tripItems = ArrayList<Any>()
        val upcomingTrips = ArrayList<TripModelData>()
        val undatedTrips = ArrayList<TripModelData>()
        val pastTrips = ArrayList<TripModelData>()
        // insert items into the correct section
        for (trip in tripsList) {
            when {
                // A trip with only one date set is still dated; for example, a start date with no
                // end date always lands in upcoming.
                trip.tripStartDate == null && trip.tripEndDate == null -> // no dates
                    undatedTrips.add(trip)
                else -> when {
                    // ended trips are past, active or future trips are upcoming
                    trip.tripEndDate?.L(LocalDate.now()) == true -> pastTrips.add(trip)
                    else -> upcomingTrips.add(trip)
                }
            }
        }

        // sort past trips by start date, latest first
        if (pastTrips.size > 1) {
            pastTrips.sortWith(Comparator { lhs, rhs -> compareValues(rhs.tripStartDate, lhs.tripStartDate)})
        }

        if (upcomingTrips.size > 1) {
            // Ascending order puts the nearest start first. An end-date-only trip has a null
            // start, so it sorts ahead of all others.
            upcomingTrips.sortWith(Comparator { lhs, rhs -> compareValues(lhs.tripStartDate, rhs.tripStartDate)})
        }

        tripItems.addAll(upcomingTrips)
        tripItems.addAll(undatedTrips)

        // For example, offline with only past trips gives: empty state, header, past trips.
        if (upcomingTrips.isEmpty() && undatedTrips.isEmpty() && offlineMode) {
            // show offline empty state
            tripItems.add(
                EmptyStateItem(
                    iconRes = R.drawable.ic_file_download_black_10,
                    titleRes = R.string.offline_contents_empty_contents_title,
                    subtitleRes = R.string.offline_contents_empty_contents_description
                )
            )
        }

        // For example, online with upcoming trips gives: upcoming, undated, new-trip item, header,
        // past. Online with no current trips, no new-trip item is added.
        if ((upcomingTrips.isNotEmpty() || undatedTrips.isNotEmpty()) && !offlineMode) {
            tripItems.add(TripListNewTripData())
        }

        if (pastTrips.isNotEmpty()) {
            tripItems.add(TripListHeaderData())
            tripItems.addAll(pastTrips)
        }

        // The hint follows the past section, so it is always the last item when present.
        if ((upcomingTrips.isNotEmpty() || undatedTrips.isNotEmpty()) && offlineMode) {
            tripItems.add(OnlineTripsHintItem())
        }

        return tripItems
    }
}
