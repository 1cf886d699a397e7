/*
 * Drives BookmarkPoisMapActivity for a favorites list holding one custom place, and checks
 * BookmarkManager's answers when a place is toggled at trip stops. openListWithAHut stores the
 * list, the place and the bookmark through the app graph's providers. It then opens the screen
 * with the extras the Favorites tab uses and waits for the place's marker, so each screen test
 * starts from a ready map. The bottom sheet and the carousel share the screen, and the tests tell
 * which one shows by whether the sheet's top lies inside its parent. await turns the repositories'
 * Singles into values without blocking the main looper they answer through.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap

import android.content.Intent
import android.graphics.PointF
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManager
import de.renmeno.mobile.travelsuite.data.bookmark.PoiBookmarkResultType
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiKind
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import testing.locatedInMunich
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CustomPoiItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import extensions.putPairsExtra
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import state.MapEvent.MapDataLoaded
import testing.idleUntil
import testing.idleWithClock
import java.time.Duration
import testing.tap
import testing.tapMiddle

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class])
class BookmarkPoisMapScreenTest {

    /**
     * This is a getter, so each access reads the current test's application component.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase

    /** The app's storage answers on its own threads through the main looper. */
    private fun <T : Any> Single<T>.await(): T {
        // The io scheduler keeps the work off the test thread, which is the thread the main looper
        // runs on.
        val result = subscribeOn(Schedulers.io()).toFuture()
        // The looper is run until the future finishes, because a blocking get alone would hold
        // back the answers posted to the looper.
        idleUntil { result.isDone }
        return result.get()
    }

    @Test
    fun aListsMapGetsReadyAndShowsItsPlace() {
        val screen = openListWithAHut()
        // The sheet lists the place on screen; the carousel waits for a selected POI (its state hides the sheet).
        assertTrue(screen.bottomSheetView.isShown && screen.bottomSheetView.top < (screen.bottomSheetView.parent as View).height)
        assertFalse(screen.carouselPoisView.isShown)
    }

    /** A list with one place, opened on its map as the Favorites tab opens it; its marker on the ready map. */
    private fun openListWithAHut(): BookmarkPoisMapActivity {
        // The list returned here is also the PLAN_EXTRA the screen opens with.
        val list = (graph.getFavoritesRepositoryProvider.get() as FavoritesRepository).createFavorite("Alps").await()
        // The saved place supplies the refId and the fields the bookmark is built from.
        val hut = (graph.getCustomPoiCopyManagerProvider.get() as CustomPoiManager).saveCustomPoi(CustomPoiData(docId = "hut", name = "Mountain hut",
            location = SerializableLatLon(47.26, 11.39), street = null, city = "Innsbruck", postcode = null, country = null, description = null,
            kind = CustomPoiKind.GENERIC)).await()
        (graph.getBookmarkManagerProvider.get() as BookmarkManager)
            .addOrRemovePoiBookmarkFromList(CustomPoiItem(hut.refId, hut.name, hut.location, city = hut.city), list).await()

        // As the Favorites tab opens a list: its map is set up by the list's move, before any marker comes.
        val intent = Intent(RuntimeEnvironment.getApplication(), BookmarkPoisMapActivity::class.java)
            .putPairsExtra("OVERVIEW_TYPE_EXTRA" to MapOverviewType.BOOKMARK_POIS_LIST, "PLAN_EXTRA" to list)
        // visible attaches the window, so isShown checks on its views can become true.
        val screen = Robolectric.buildActivity(BookmarkPoisMapActivity::class.java, intent).setup().visible().get()
        idleUntil { screen.adacMapView.markers.isNotEmpty() } // markers are applied to a map that is ready
        // There is exactly one marker because the list holds one place.
        assertEquals(1, screen.adacMapView.markers.size)
        return screen
    }

    @Test
    fun anEmptyLoadLeavesNoEarlierRowInTheSheet() {
        val screen = openListWithAHut()
        // This first waits for the rows of the real load, so the empty load below has something to
        // replace.
        idleUntil { screen.bottomSheetAdapter.itemCount > 0 }
        // Pushes an empty result straight into the view model's backing state, as a load with no
        // places would.
        screen.viewModel._bottomSheetItems.value = MapDataLoaded(emptyList())
        // This passes only once the adapter drops the rows the earlier load left.
        idleUntil { screen.bottomSheetAdapter.itemCount == 0 }
    }

    @Test
    fun aTapOnTheMarkerShowsItsCarouselCard() {
        val screen = openListWithAHut()
        // Walks the view tree level by level from adacMapView, each level being the children of
        // the one before, and takes the first MapView. It throws if no MapView is found.
        val mapView = generateSequence(listOf<View>(screen.adacMapView)) { level -> level.flatMap { v -> (v as? ViewGroup)?.children.orEmpty() } }
            .takeWhile { it.isNotEmpty() }.flatten().filterIsInstance<MapView>().first()
        var at: PointF? = null
        // The projection is available only once the map is ready, so the screen point of the hut's
        // coordinates is computed inside the callback.
        mapView.getMapAsync { at = it.projection.toScreenLocation(LatLng(47.26, 11.39)) }
        idleUntil { at != null }
        // Taps at the marker's screen point on the MapView itself.
        tap(mapView, at!!.x, at!!.y)
        // Advances the main looper's clock by 400 ms, so work delayed by up to that much after the
        // tap gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The carousel state shows the card and moves the sheet off the screen.
        idleUntil { screen.carouselPoisView.isShown && screen.bottomSheetView.top >= (screen.bottomSheetView.parent as View).height }
    }

    @Test
    fun aTapOnTheLocationButtonMovesTheMapToTheDevice() {
        // This places the device before the screen opens, so the location button has a position to
        // move to.
        locatedInMunich()
        val screen = openListWithAHut()
        // The predicate is true when the map center lies within 1e-4 degrees of latitude 48.1374
        // and longitude 11.5755. A null center reads as false through the == true check.
        val munich = { screen.adacMapView.getCurrentMapCenterLocation()?.let { Math.abs(it.latitude - 48.1374) < 1e-4 && Math.abs(it.longitude - 11.5755) < 1e-4 } == true }
        // Dispatches the tap through the window's decor view at the button's middle, the way a
        // touch would arrive.
        tapMiddle(screen.window.decorView, screen.findViewById(de.renmeno.tourset.R.id.map_fab))
        idleWithClock(munich)
    }

    @Test
    fun aCustomPlaceAtOneStopOfATripIsNotItsLastBookmarkWhenAnotherStopIsToggled() {
        val hut = (graph.getCustomPoiCopyManagerProvider.get() as CustomPoiManager).saveCustomPoi(CustomPoiData(docId = "hut", name = "Mountain hut",
            location = SerializableLatLon(47.26, 11.39), street = null, city = "Innsbruck", postcode = null, country = null, description = null,
            kind = CustomPoiKind.GENERIC)).await()
        // Both stops lie at the hut's coordinates and differ only by their id.
        val stop = { id: String -> TripSegment(id, "Innsbruck", null, null, null, null, SerializableLatLon(47.26, 11.39)) }
        val trip = (graph.getTripsRepositoryProvider.get() as TripsRepository)
            .updateTrip(TripModelData(docId = "alps", tripTitle = "Alps", tripSegments = listOf(stop("first"), stop("second")), media = emptyList())).await()
        val bookmarks = graph.getBookmarkManagerProvider.get() as BookmarkManager
        val place = CustomPoiItem(hut.refId, hut.name, hut.location, city = hut.city)
        // Adding the place at the first stop reports BookmarkedAdded.
        assertEquals(PoiBookmarkResultType.BookmarkedAdded, bookmarks.addOrRemovePoiBookmarkFromTrip(place, trip.refId, "first").await().type)

        // Added at the second stop, and taken off it again while the first stop still holds it.
        assertEquals(PoiBookmarkResultType.BookmarkedAdded, bookmarks.addOrRemovePoiBookmarkFromTrip(place, trip.refId, "second").await().type)
        // Toggling the second stop again takes the place off there. The first stop still holds it,
        // so this is a plain removal.
        assertEquals(PoiBookmarkResultType.BookmarkedRemoved, bookmarks.addOrRemovePoiBookmarkFromTrip(place, trip.refId, "second").await().type)
        // At the first stop it is the last one.
        assertEquals(PoiBookmarkResultType.LastCustomPoiBookmarkRemoval, bookmarks.addOrRemovePoiBookmarkFromTrip(place, trip.refId, "first").await().type)
    }
}
