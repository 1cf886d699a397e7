/*
 * Checks how the map plugin view model turns marker requests, map taps, long-press pins and
 * selection clears into MarkersDiff values of markers to remove and add. RxJava's IO and
 * computation schedulers are swapped for trampoline before each test and reset after. lastDiff
 * then idles the main looper and reads the newest diff. One selected and one bookmarked marker
 * feed both tests.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import android.os.Looper
import app.maps.LatLon
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkersDiff
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.ProductLineMarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.SearchPinMarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.TourMarkerData
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapPluginViewModelTest {

    private val berlin = LatLon(52.52, 13.40)
    private val potsdam = LatLon(52.39, 13.06)
    private val selectedPoi = ProductLineMarkerData.Custom(id = "a", location = berlin, isSelected = true, isBookmarked = false)
    private val otherPoi = ProductLineMarkerData.Custom(id = "b", location = potsdam, isSelected = false, isBookmarked = true)

    @Before
    fun runRxInline() {
        // Trampoline runs the work inline on the calling thread, in order, so results are ready
        // once the main looper has been idled.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    private fun MapPluginViewModel.lastDiff(): MarkersDiff {
        shadowOf(Looper.getMainLooper()).idle()
        // Only the newest diff is read; diffs emitted between two calls go unchecked.
        return mapDiffMarkers.value!!
    }

    @Test
    fun markersOfAScreenAreAddedAndAMapTapDeselectsTheSelectedOne() {
        val viewModel = MapPluginViewModel()
        val path = listOf(berlin, LatLon(52.45, 13.2), potsdam)

        // Nothing is removed at first. toAdd starts with both markers and a search pin at berlin,
        // then ends with a tour end marker at the path's last point, potsdam.
        viewModel.requestMarkersUpdate(listOf(selectedPoi, otherPoi), searchPinLocation = berlin, tourPath = path, showTourEnd = true)

        val shown = viewModel.lastDiff()
        assertEquals(emptyList<Any>(), shown.toRemove)
        assertEquals(listOf(selectedPoi, otherPoi, SearchPinMarkerData(berlin)), shown.toAdd.take(3))
        assertTrue((shown.toAdd.last() as TourMarkerData.TourEnd).location == potsdam)
        assertEquals(path, viewModel.tourPath.value!!.get())
        // Markers are looked up by their currentStateKey.
        assertEquals(selectedPoi, viewModel.getMarkerDataById(selectedPoi.currentStateKey))

        // A map tap deselects: the selected marker is removed and re-added with isSelected false,
        // since a changed state counts as a different marker in the diff.
        viewModel.onMapClick()

        val deselected = viewModel.lastDiff()
        assertEquals(listOf(selectedPoi), deselected.toRemove)
        assertEquals(listOf(selectedPoi.asSelected(false)), deselected.toAdd)
    }

    @Test
    fun aLongPressPinIsReplacedByTheNextAndClearedWithTheSelection() {
        val viewModel = MapPluginViewModel()
        // The path berlin → potsdam → berlin starts and ends at the same point.
        viewModel.requestMarkersUpdate(listOf(selectedPoi), tourPath = listOf(berlin, potsdam, berlin), showTourEnd = true)
        // A closed tour ends where it starts: no end marker.
        assertEquals(listOf(selectedPoi), viewModel.lastDiff().toAdd)

        // The first long-press pin also re-adds the selected marker deselected, next to the
        // pending pin.
        viewModel.createCustomPoiOnLocation(potsdam)
        val firstPin = ProductLineMarkerData.Custom.createPendingCustomPoi(potsdam)
        assertEquals(listOf(selectedPoi.asSelected(false), firstPin), viewModel.lastDiff().toAdd)

        // A second long press replaces the pin instead of adding another: only the first pin is
        // removed and only the new one added.
        viewModel.createCustomPoiOnLocation(berlin)
        val secondPin = viewModel.lastDiff()
        assertEquals(listOf(firstPin), secondPin.toRemove)
        assertEquals(listOf(ProductLineMarkerData.Custom.createPendingCustomPoi(berlin)), secondPin.toAdd)

        // Clearing the selections removes the pending pin.
        viewModel.clearSelections()
        assertEquals(listOf(ProductLineMarkerData.Custom.createPendingCustomPoi(berlin)), viewModel.lastDiff().toRemove)
    }
}
