/*
 * Builds a tour row holder with PoiDetailsTourFactory on a bare FrameLayout and binds PoiTourItem
 * values to it. The first test fills only ascent, maximum height and equipment. It expects those
 * values shown as metre strings, long row 1 visible and every other row gone. The second test
 * binds an all-null tour and then one with a duration on the same holder, so a row hidden by one
 * bind must show again on the next.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiTourItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailTourInfo
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PoiDetailsTourFactoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theTourRowShowsTheTourValuesAndHidesTheMissingOnes() {
        val holder = PoiDetailsTourFactory(PoiTourItem::class.java).build(FrameLayout(context))
        val tour = PoiDetailTourInfo(
            description = null, wayDescription = null, startingPoint = null, endPoint = null,
            duration = null, distance = null, ascent = 320, descent = null, maximumHeight = 1200, minimumHeight = null,
            securityTip = null, equipment = "Boots", tip = null, path = null,
        )
        holder.bind(PoiTourItem(tour))

        // Local helpers: a row found by id, and the text of the uiTourInfoValue view inside that
        // row.
        fun row(id: Int) = holder.itemView.findViewById<View>(id)
        fun value(id: Int) = row(id).findViewById<TextView>(R.id.uiTourInfoValue).text.toString()
        // Height values use distance_m_x, so ascent 320 must equal that string formatted with 320.
        assertEquals(context.getString(R.string.distance_m_x, 320), value(R.id.uiTourAscent))
        assertEquals(context.getString(R.string.distance_m_x, 1200), value(R.id.uiTourMaximumHeight))
        // equipment, security tip and tip fill the long rows 1, 2 and 3
        assertEquals(View.VISIBLE, row(R.id.infoLong1).visibility)
        for (missing in listOf(R.id.uiTourDuration, R.id.uiTourDistance, R.id.uiTourDescent, R.id.uiTourMinimumHeight, R.id.infoLong2, R.id.infoLong3)) {
            assertEquals(View.GONE, row(missing).visibility)
        }
    }

    @Test
    fun aReusedTourRowShowsAValueItHidBefore() {
        val holder = PoiDetailsTourFactory(PoiTourItem::class.java).build(FrameLayout(context))
        // All fourteen constructor fields are null, so the first bind hides every value row.
        val tour = PoiDetailTourInfo(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        holder.bind(PoiTourItem(tour))
        // A second bind on the same holder, as when a recycled row is reused; the duration row was
        // gone after the first bind.
        holder.bind(PoiTourItem(tour.copy(duration = 90)))
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.uiTourDuration).visibility)
    }
}
