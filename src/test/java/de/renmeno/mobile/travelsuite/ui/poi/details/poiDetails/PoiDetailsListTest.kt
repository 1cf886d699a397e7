/*
 * Puts a RecyclerView on a Robolectric activity and gives it an adapter built from two row
 * factories. It loads two coordinate items, with dividers added by the detail screen's injection
 * helper, then runs an explicit layout pass so the rows are created and bound. The assertions
 * check three things: each row gets the holder type of its item class, every row reports its
 * bindingAdapterPosition, and each coordinate row's title shows the hemisphere letters of its own
 * latitude and longitude.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import builder.AdapterBuilder
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsCoordinateItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsCoordinateVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerVH
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.appcompat.app.AppCompatActivity

@RunWith(RobolectricTestRunner::class)
class PoiDetailsListTest {

    @Test
    fun theDetailListBindsItsTypedRowsThroughTheUntypedAdapter() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        // Each factory is handed the item class whose rows it builds, and both are registered on
        // the builder before build() creates the adapter.
        list.adapter = AdapterBuilder(4)
            .addFactory(DividerFactory(DividerItem::class.java))
            .addFactory(PoiDetailCoordinateFactory(PoiDetailsCoordinateItem::class.java))
            .build()
            .also {
                // two coordinate rows with the divider the detail screen puts between them
                it.setItems(DividerItem.injectDividersForPoiDetails(listOf(
                    PoiDetailsCoordinateItem(SerializableLatLon(48.5, 11.25)),
                    PoiDetailsCoordinateItem(SerializableLatLon(-33.0, -70.5)),
                )))
            }
        activity.setContentView(list)
        // An exact 1080x1920 measure and layout makes the list create and bind its visible rows,
        // so childCount and getChildAt below see them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // Two coordinate items plus one injected divider give three rows, expected as coordinate,
        // divider, coordinate.
        assertEquals(3, list.childCount)
        val holders = (0 until 3).map { list.getChildViewHolder(list.getChildAt(it)) }
        assertTrue(holders[0] is PoiDetailsCoordinateVH)
        assertTrue(holders[1] is DividerVH)
        assertTrue(holders[2] is PoiDetailsCoordinateVH)
        // each typed row knows its place in the list and shows its own item
        assertEquals(listOf(0, 1, 2), holders.map { it.bindingAdapterPosition })
        val titles = listOf(holders[0], holders[2]).map { it.itemView.findViewById<TextView>(R.id.tvTitle).text.toString() }
        // 48.5, 11.25 lies north and east, so the title must contain " N, " and end with " E".
        // -33.0, -70.5 must give " S, " and " W". The title itself is the assertion message, so a
        // failure prints it.
        assertTrue(titles[0], titles[0].contains(" N, ") && titles[0].endsWith(" E"))
        assertTrue(titles[1], titles[1].contains(" S, ") && titles[1].endsWith(" W"))
    }
}
