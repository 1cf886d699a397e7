/*
 * Checks how PoiArrayListAdapter groups and orders points of interest for an expandable list,
 * under Robolectric so that real rows can be inflated. Each test builds an adapter through one
 * helper, which sets the list order before handing over the POIs, and then reads groups and
 * children back through the adapter's expandable-list methods. The city order is expected to give
 * one group per city, sorted by city, with the POIs inside each group in their input order. The
 * distance order is expected to give a single group sorted by ascending distance.
 */
package de.renmeno.tourset.list.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import de.renmeno.tourset.R
import de.renmeno.tourset.enums.ListOrder
import de.renmeno.tourset.models.Poi
import de.renmeno.tourset.models.Tourset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PoiArrayListAdapterTest {
    /**
     * Every POI sits at the same coordinates, so only the distance set here decides the distance
     * order.
     */
    private fun poi(name: String, city: String?, meters: Float) = Poi(50.0, 7.0).apply {
        this.name = name
        this.city = city
        setDistanceToCurrentLocationInMeters(meters)
    }

    /**
     * Ordered neither by city nor by distance, so both orders must rearrange it: by city Aachen,
     * Bonn, Köln; by distance 5, 20, 300, 900 metres.
     */
    private val pois = listOf(poi("Dom", "Köln", 300f), poi("Münster", "Bonn", 20f), poi("Aula", "Aachen", 900f), poi("Beethovenhaus", "Bonn", 5f))

    /**
     * The order is set before the list is handed over, and the constructor gets an empty list, so
     * every POI comes from setPoiList.
     */
    private fun adapter(order: ListOrder, list: List<Poi> = pois) =
        PoiArrayListAdapter(RuntimeEnvironment.getApplication(), emptyList(), Tourset(7)).apply {
            setCurrentListOrder(order)
            setPoiList(list)
        }

    @Test
    fun cityOrderGroupsThePoisUnderTheirCities() {
        val adapter = adapter(ListOrder.SEGMENTED)

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Each group's city is read from the title of its inflated header view, since the
        // adapter's grouping is only seen through views and child names.
        val groups = (0 until adapter.groupCount).map { g ->
            val header = adapter.getGroupView(g, true, null, parent).findViewById<TextView>(R.id.textView_cell_poi_group_list_title)
            header.text.toString() to (0 until adapter.getChildrenCount(g)).map { adapter.getChild(g, it).name }
        }
        assertEquals(listOf("Aachen" to listOf("Aula"), "Bonn" to listOf("Münster", "Beethovenhaus"), "Köln" to listOf("Dom")), groups)
    }

    @Test
    fun distanceOrderIsOneFlatListNearestFirst() {
        val adapter = adapter(ListOrder.DISTANCE)

        assertEquals(1, adapter.groupCount)
        assertEquals(listOf("Beethovenhaus", "Münster", "Dom", "Aula"), (0 until adapter.getChildrenCount(0)).map { adapter.getChild(0, it).name })
    }

    @Test
    fun cityOrderKeepsThePoisWithoutACity() {
        // A blank city and a missing city are expected to share one group ahead of Köln, with both
        // POIs kept in input order.
        val adapter = adapter(ListOrder.SEGMENTED, listOf(poi("Markt", "", 10f), poi("Rathaus", null, 20f), poi("Dom", "Köln", 30f)))

        assertEquals(listOf(listOf("Markt", "Rathaus"), listOf("Dom")),
            (0 until adapter.groupCount).map { g -> (0 until adapter.getChildrenCount(g)).map { adapter.getChild(g, it).name } })
    }

    @Test
    fun aReusedRowShowsTheDescriptionOfAUserPoi() {
        // Marks each POI as the user's own with its own description; the first has none.
        val own = { name: String, meters: Float, text: String? -> poi(name, "Bonn", meters).apply { isUserPoi = true; userDescription = text } }
        val adapter = adapter(ListOrder.DISTANCE, listOf(own("Garten", 5f, null), own("Bank", 10f, "Schöner Blick")))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())

        // The row built for the POI without a description is passed back as convertView for the
        // second POI, which is expected to show its content line visible with its own text.
        val row = adapter.getChildView(0, 0, false, null, parent)
        val content = adapter.getChildView(0, 1, true, row, parent).findViewById<TextView>(R.id.textView_cell_poi_list_content)
        assertEquals(View.VISIBLE to "Schöner Blick", content.visibility to content.text.toString())
    }
}
