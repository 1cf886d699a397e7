/*
 * Inflates the list item binding into a FrameLayout on a real activity and binds a
 * GenericSmallPoiItem through PoiSmallListItemVH. The row is laid out at 1080 px width with free
 * height. The test then checks the title's text and width, and that no two visible direct children
 * of the row overlap. It also checks that exactly one bookmark button exists anywhere in the row's
 * view tree.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.PoiListItemBinding
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PoiSmallListItemVHTest {
    /**
     * Depth-first flattening of a view and its descendants, used to count bookmark buttons at any
     * depth.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun theMapSheetsRowShowsThePlacesTitleBesideItsImageWithNothingOverIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = PoiListItemBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity))
        PoiSmallListItemVH(binding).bind(GenericSmallPoiItem(DefaultPoiItem(id = "180", name = "Isarradweg Thalkirchen", location = SerializableLatLon(48.1, 11.5))))
        val row = binding.root
        // The width is exact; UNSPECIFIED height lets the row report its own height, which the
        // layout call then uses.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        row.layout(0, 0, 1080, row.measuredHeight)

        val title = binding.poiInfo.binding.tvPoiTitle
        assertEquals("Isarradweg Thalkirchen", title.text.toString())
        // A positive width shows the title got room beside the image rather than being squeezed to
        // nothing.
        assertTrue(title.width > 0)
        // each of the row's own views lies in its own place: none over the place's info (title, bookmark, …)
        val shown = (0 until row.childCount).map { row.getChildAt(it) }.filter { it.visibility == View.VISIBLE && it.width > 0 && it.height > 0 }
        val rects = shown.map { Rect(it.left, it.top, it.right, it.bottom) }
        // Each pair is checked once because j starts after i. The message names both views.
        for (i in rects.indices) for (j in i + 1 until rects.size) assertFalse("${shown[i]} over ${shown[j]}", Rect.intersects(rects[i], rects[j]))
        // one bookmark button in the row
        assertEquals(1, row.all().count { it.id == R.id.cb_poi_bookmark })
    }
}
