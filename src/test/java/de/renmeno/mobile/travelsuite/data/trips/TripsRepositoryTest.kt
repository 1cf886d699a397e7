/*
 * Runs TripsRepository from the app's own dependency graph under Robolectric and switches the
 * shadow ConnectivityManager between offline and online. Each test saves a trip through
 * storedTrip, removes the active network and reads the trip back. One test reads it straight
 * through loadTrip, and the other reads it after adding a place through
 * addOrRemovePoiFromTripSegment. The await helper brings the repository's Rx Singles to the test
 * thread.
 */
package de.renmeno.mobile.travelsuite.data.trips

import android.content.Context
import android.net.ConnectivityManager
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.trips.models.Media
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CustomPoiItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class TripsRepositoryTest {

    /**
     * These are getters rather than fields, so each access reads the application Robolectric set
     * up for the current test.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
    private val repository get() = graph.getTripsRepositoryProvider.get() as TripsRepository
    private val connectivity get() = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** The app's storage answers on its own threads through the main looper. */
    private fun <T : Any> Single<T>.await(): T {
        // Subscribing on the io scheduler keeps the work off the test thread, which is the thread
        // the main looper runs on.
        val result = subscribeOn(Schedulers.io()).toFuture()
        // A blocking get right away would stall the main looper that the storage answers through,
        // so the looper is run until the future finishes.
        idleUntil { result.isDone }
        // A failed Single surfaces here as an ExecutionException.
        return result.get()
    }

    /** A trip with one stop and one picture, none of it saved for offline use. */
    private fun storedTrip(): TripModelData = repository.updateTrip(
        TripModelData(
            docId = "alps", tripTitle = "Alps", media = listOf(Media("Innsbruck", "https://images.example/innsbruck.jpg")),
            tripSegments = listOf(TripSegment("first", "Innsbruck", null, null, null, null, SerializableLatLon(47.26, 11.39)))
        )
    ).await()

    @Test
    fun aTripLoadedOfflineShowsItsPictureAgainOnceTheDeviceIsOnline() {
        val trip = storedTrip()
        // This keeps the current network so it can be put back after going offline.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Offline, the trip comes back without its picture. firstOrError takes the first emission
        // of the trip stream and fails if the stream ends empty.
        assertEquals(0, repository.loadTrip(trip.refId).firstOrError().await().media.size)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        assertEquals(1, repository.loadTrip(trip.refId).firstOrError().await().media.size)
    }

    @Test
    fun aPlaceAddedToATripOfflineKeepsTheTripsPictureStored() {
        val trip = storedTrip()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val hut = CustomPoiItem("hut", "Mountain hut", SerializableLatLon(47.26, 11.39), city = "Innsbruck")
        // True reports that the place was added although the device is offline.
        assertEquals(true, repository.addOrRemovePoiFromTripSegment(hut, trip.refId, "first").await())

        // The stored trips are read afresh instead of reusing the in-memory trip, so the picture
        // count shows what the offline write kept.
        val stored = repository.loadTripsSingle().await().first { it.refId == trip.refId }
        assertEquals(1, stored.media.size)
    }
}
