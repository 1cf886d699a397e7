/*
 * Shows how many places are saved in one segment of a trip, as the subtitle of a clickable view.
 * setTripInfo stores the trip and segment id, and the trip setter redraws the count through
 * applyTripData. setupSubscription listens to the repository's trips and replaces the stored trip
 * when that segment's places change. ON_PAUSE clears the subscription and ON_RESUME starts it
 * again.
 */
package de.renmeno.mobile.travelsuite.ui.trips.elements

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import de.renmeno.mobile.travelsuite.AppClassInterface
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.util.extensions.makeInVisible
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class TripSavedPoisElement(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet), BaseDisposableParent, LifecycleObserver {

    @Inject
    lateinit var tripsRepository: TripsRepository
    private var trip: TripModelData? = null
        set(value) {
            // Stores a copy of the data class and redraws only when the value is non-null, so
            // assigning null keeps the previous subtitle text.
            field = value?.copy()
            trip?.let { trip -> applyTripData() }
        }
    override var disposables = CompositeDisposable()

    private var segmentId: String? = null
    var onClick: ((TripModelData) -> Unit)? = null

    init {
        ViewGroup.inflate(context, de.renmeno.tourset.R.layout.element_trip_poi_list, this)
        setOnClickListener {
            trip?.let { onClick?.invoke(it) }
        }

        (context.applicationContext as AppClassInterface).getComponent().inject(this)
    }

    /**
     * Recomputed on every read; it is empty when there is no trip, no segments or no segment
     * matching segmentId.
     */
    private val segmentPois: List<BookmarkPoi>
        get() = trip?.tripSegments?.firstOrNull { it.id == segmentId }?.pois ?: emptyList()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        clearDisposable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // Resubscribes only when a trip with a refId is already stored.
        trip?.apply {
            refId?.let { setupSubscription(it) }
        }

    }

    fun applyTripData() {
        // For example, three places give the plural text for 3, and no places give the no-places
        // text.
        val tripPlacesText = if (segmentPois.isEmpty()) resources.getString(de.renmeno.tourset.R.string.favorite_item_no_places) else {
            resources.getQuantityString(de.renmeno.tourset.R.plurals.x_saved_places, segmentPois.size, segmentPois.size)
        }

        findViewById<TextView>(R.id.uiSubtitle).apply { text = tripPlacesText }
    }

    fun setTripInfo(tripInfo: TripModelData, segmentId: String) {
        // segmentId is set first because assigning trip calls applyTripData, which reads
        // segmentPois.
        this.segmentId = segmentId
        trip = tripInfo
    }

    fun setupSubscription(tripId: String) {
        // Drops any earlier subscription so that only one listener updates this view; the loading
        // indicator shows only while no trip is known.
        clearDisposable()
        if (trip == null) {
            findViewById<ProgressBar>(R.id.uiLoadingIndicator).makeVisible()
            findViewById<View>(R.id.uiPoiListContent).makeInVisible()
        }
        bind(tripsRepository.loadTrips(), { trips ->
            if (trip == null) {
                findViewById<ProgressBar>(R.id.uiLoadingIndicator).makeInVisible()
                findViewById<View>(R.id.uiPoiListContent).makeVisible()
                // On the first result, the indicator is swapped for the content and the matching
                // trip is taken; trip stays null if no trip matches.
                trip = trips.firstOrNull { it.refId == tripId }

            } else {
                val loadedTrip = trips.firstOrNull { it.refId == tripId }

                if (loadedTrip != null) {
                    val arePoisLoaded = loadedTrip.tripSegments?.firstOrNull { it.id == segmentId }?.pois

                    // With equal counts, shown ids a,b and loaded ids a,c differ, so c triggers a
                    // refresh. A different count or a missing segment replaces the trip directly.
                    if (arePoisLoaded != null && arePoisLoaded.size == segmentPois.size) {
                        // Same count: refresh only if a loaded place is not shown yet
                        if (loadedTrip.tripSegments.firstOrNull { it.id == segmentId }?.pois?.any { carPoi ->
                                segmentPois.none { it.id == carPoi.id }
                            } == true) {
                            trip = loadedTrip
                        }
                    } else {
                        trip = loadedTrip
                    }
                } else {
                    // The trip is gone from the list, so trip becomes null and the subtitle keeps
                    // its last text.
                    trip = loadedTrip
                }
            }
        })
    }
}
