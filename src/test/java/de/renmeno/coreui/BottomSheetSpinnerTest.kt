/*
 * Drives BottomSheetSpinner with a DropdownSpinnerAdapter whose String rows are bare TextViews. A
 * click shows a BottomSheetDropdownDialog tagged BottomSheetSpinner with one row per item. Tapping
 * a row reports its index to spinnerListener, selects the item and removes the sheet, and
 * cancelling the sheet's dialog removes it too. A new adapter clears the selection. Fragment
 * changes are carried out through the main looper, so each test idles it after a click before
 * looking up the sheet.
 */
package de.renmeno.coreui

import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resources2.BottomSheetDropdownDialog
import app.resources2.DropdownSpinnerAdapter
import app.resources2.ItemClickListener
import app.ui.adapter.ViewHolderFactory
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomSheetSpinnerTest {

    /**
     * Row factory for String items: it binds the item text into a plain TextView, and the tests
     * read rows back by that text.
     */
    private val textRow = object : ViewHolderFactory(String::class.java) {
        override fun build(parent: ViewGroup): TypedViewHolder<Any> = object : TypedViewHolder<Any>(TextView(parent.context)) {
            override fun bind(dataItem: Any) {
                (itemView as TextView).text = dataItem as String
            }
        }
    }

    /** A spinner of "Car" and "Truck", shown on its own screen. */
    private fun spinnerOfCarAndTruck(): Pair<AppCompatActivity, BottomSheetSpinner> {
        // The Material Components theme is set on the activity before it is started.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        }.start().resume().get()
        val spinner = BottomSheetSpinner(activity, null)
        activity.setContentView(spinner)
        // The first map assigns textRow to String items, and the second is left empty.
        spinner.adapter = DropdownSpinnerAdapter(hashMapOf(String::class.java to textRow), hashMapOf()).apply {
            items = listOf("Car", "Truck")
        }
        return activity to spinner
    }

    @Test
    fun choosingARowOfTheDropdownSelectsItTellsTheListenerAndClosesTheSheet() {
        val (activity, spinner) = spinnerOfCarAndTruck()
        val chosen = mutableListOf<Int>()
        spinner.spinnerListener = ItemClickListener { chosen.add(it) }

        spinner.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetSpinner") as BottomSheetDropdownDialog
        val rows = sheet.requireView().findViewById<LinearLayout>(R.id.bottom_sheet_content)
        // The sheet's content holds one row per item, in adapter order.
        assertEquals(listOf("Car", "Truck"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })

        // Row index 1 is Truck, so the listener receives 1 and Truck becomes the selected item.
        rows.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), chosen)
        assertEquals("Truck", spinner.selectedItem)
        assertNull(activity.supportFragmentManager.findFragmentByTag("BottomSheetSpinner"))
    }

    @Test
    fun closingTheSheetWithoutAChoiceRemovesIt() {
        val (activity, spinner) = spinnerOfCarAndTruck()

        spinner.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Back, a swipe or a tap outside cancel the sheet's dialog.
        (activity.supportFragmentManager.findFragmentByTag("BottomSheetSpinner") as BottomSheetDropdownDialog).requireDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("BottomSheetSpinner"))
    }

    @Test
    fun aNewAdapterClearsTheChoiceMadeInTheOldOne() {
        val (_, spinner) = spinnerOfCarAndTruck()
        // The selection is set by value, without opening the sheet.
        spinner.selectedItem = "Truck"
        assertEquals("Truck", spinner.selectedItem)

        spinner.adapter = DropdownSpinnerAdapter(hashMapOf(String::class.java to textRow), hashMapOf()).apply {
            items = listOf("Motorbike", "Camper")
        }
        // Car and Truck are not in the new adapter, and the choice made in the old one is dropped.
        assertNull(spinner.selectedItem)
    }
}
