/*
 * Checks bboxFromCoordinates: a box around the markers, widened so the user's position sits in its
 * middle, markers with a NaN coordinate skipped, and no box at all without markers.
 */
package de.renmeno.mobile.travelsuite.util.boundingBox

import app.maps.LatLon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BoundingBoxHelperTest {

    /**
     * Together the markers span latitudes 49 to 52 and longitudes 9.5 to 11.
     */
    private val markers = listOf(LatLon(52.0, 11.0), LatLon(49.0, 9.5))

    @Test
    fun theBoxAroundTheMarkersKeepsTheUserInItsMiddle() {
        // 2° north against 1° south: the south edge is mirrored to 48; 1° east against 0.5° west:
        // the west edge is mirrored to 9.
        val box = BoundingBoxHelper.bboxFromCoordinates(LatLon(50.0, 10.0), markers)!!

        assertEquals(52.0, box.north, 1e-9)
        // The mirrored edges are computed from the user's position, so they are compared with a
        // looser tolerance than the marker edges.
        assertEquals(48.0, box.south, 0.01)
        assertEquals(11.0, box.east, 1e-9)
        assertEquals(9.0, box.west, 0.01)
    }

    @Test
    fun aMarkerWithoutAPositionIsLeftOutOfTheBox() {
        // The NaN marker would have pulled west to 5; west stays at 9.5.
        val box = BoundingBoxHelper.bboxFromCoordinates(null, markers + LatLon(Double.NaN, 5.0))!!
        assertEquals(52.0, box.north, 1e-9)
        assertEquals(9.5, box.west, 1e-9)
    }

    @Test
    fun withoutAUserLocationTheBoxJustHoldsTheMarkersAndWithoutMarkersThereIsNone() {
        // Without a user position the edges are the markers' extremes, unmirrored.
        val box = BoundingBoxHelper.bboxFromCoordinates(null, markers)!!
        assertEquals(52.0, box.north, 1e-9)
        assertEquals(9.5, box.west, 1e-9)
        assertEquals(49.0, box.south, 1e-9)
        assertEquals(11.0, box.east, 1e-9)

        // Without markers the result is null even when a user position is given.
        assertNull(BoundingBoxHelper.bboxFromCoordinates(LatLon(50.0, 10.0), emptyList()))
    }
}
