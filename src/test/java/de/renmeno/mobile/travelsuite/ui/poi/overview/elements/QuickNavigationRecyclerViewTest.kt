/*
 * Gives QuickNavigationRecyclerView two categories in reverse position order and lays it out wide
 * enough for both. The labels must follow the position numbers, not the list order. A tap must
 * hand the listener the tapped category with its selection flipped.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.view.View
import android.widget.TextView
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QuickNavigationRecyclerViewTest {
    private val context = RuntimeEnvironment.getApplication()
    private val view = QuickNavigationRecyclerView(context, Robolectric.buildAttributeSet().build())

    private fun layout() {
        // 4000 px of width lets both category rows be laid out as children.
        view.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 4000, 300)
    }

    @Test
    fun theCategoriesShowInTheirPositionOrderAndATapHandsOnTheToggledCategory() {
        val clicked = mutableListOf<CategoryItem>()
        view.navigationItemClickListener = { clicked += it }
        view.setItems(listOf(CategoryItem(2, MapCategory.NATURE), CategoryItem(1, MapCategory.TOURS, isSelected = true)))
        layout()

        val labels = (0 until view.childCount).map { view.getChildAt(it).findViewById<TextView>(de.renmeno.tourset.R.id.labelText).text.toString() }
        // TOURS has position 1 and NATURE position 2, so TOURS comes first although it was given
        // second.
        assertEquals(listOf(MapCategory.TOURS, MapCategory.NATURE).map { context.getString(it.textRes!!) }, labels)

        view.getChildAt(0).performClick()
        // Child 0 is TOURS, which was selected, so the listener must get TOURS at position 1 with
        // isSelected false.
        assertEquals(listOf(CategoryItem(1, MapCategory.TOURS, isSelected = false)), clicked)
    }
}
