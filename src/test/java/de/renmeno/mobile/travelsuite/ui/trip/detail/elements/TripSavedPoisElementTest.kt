/*
 * Binds TripSavedPoisElement directly, without an activity. It checks the title built from the
 * place name, the subtitle for a missing bookmark list versus a count, and that clicks reach
 * onClick only once it is set.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import android.widget.TextView
import app.maps.LatLon
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.favorites.model.CouchbasePoiType
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TripSavedPoisElementTest {
    private val context = RuntimeEnvironment.getApplication()
    private val element = TripSavedPoisElement(context, null)
    private fun text(id: Int) = element.findViewById<TextView>(id).text.toString()
    /**
     * Each bookmark has no location and the default type, since only their number matters here.
     */
    private fun poi(id: String) = BookmarkPoi(id = id, location = null, couchbasePoiType = CouchbasePoiType.DEFAULT)

    @Test
    fun theSavedPoisRowCountsTheTripsBookmarksAndATapExpandsTheMap() {
        element.setData(TripMapSectionItem("Rome", LatLon(41.9, 12.5), null))
        assertEquals(context.getString(R.string.trip_saved_pois_title, "Rome"), text(R.id.title))
        // A null bookmark list shows the no-places text rather than a count of zero.
        assertEquals(context.getString(R.string.favorite_item_no_places), text(R.id.subtitle))

        element.setData(TripMapSectionItem("Rome", LatLon(41.9, 12.5), listOf(poi("a"), poi("b"))))
        // Two bookmarks give the plural resource formatted with 2.
        assertEquals(context.getString(R.string.x_favorites, 2), text(R.id.subtitle))

        var expanded = 0
        // This click comes before onClick is assigned, so only the second click is counted and
        // expanded ends at 1, not 2.
        element.performClick()
        element.onClick = { expanded++ }
        element.performClick()
        assertEquals(1, expanded)
    }
}
