/*
 * Shows BottomSheetDistanceDialog for a distance filter and drives its confirmation row directly.
 * showSheet builds a resumed, Material-themed activity and shows the dialog under the tag
 * bottomSheet with a callback that appends to a shared list. It then builds the confirmation row
 * the way the dialog's list would, so the test can invoke the row's confirm and cancel callbacks.
 * Confirming should pass the item on once and remove the dialog, while cancelling should only
 * remove it.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import de.renmeno.mobile.travelsuite.data.filters.DistanceFilterItem
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomSheetDistanceDialogTest {

    private fun showSheet(item: DistanceFilterItem, chosen: MutableList<DistanceFilterItem>): Pair<AppCompatActivity, BottomSheetConfirmationView> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().also {
            // The theme is set after create and before start. Material components fail to inflate
            // under a theme that is not a MaterialComponents theme.
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        }.start().resume().get()
        BottomSheetDistanceDialog.show(activity.supportFragmentManager, item, { chosen.add(it) }, "Berlin")
        // show commits a fragment transaction that runs on the main looper, so the looper is idled
        // before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("bottomSheet") as BottomSheetDistanceDialog
        // the sheet's confirmation row, as its list builds and binds it
        val row = ConfirmationItemHolderFactory(BottomSheetConfirmationItem::class.java, dialog).build(FrameLayout(activity))
        row.bind(BottomSheetConfirmationItem())
        // The activity is returned too, because each call builds a new one and the removal check
        // needs the matching fragment manager.
        return activity to row.itemView.findViewById(R.id.uiFilterConfirmation)
    }

    @Test
    fun confirmingHandsTheDistanceOnAndClosesTheSheetWhileCancelOnlyCloses() {
        val chosen = mutableListOf<DistanceFilterItem>()
        val item = DistanceFilterItem(25)
        val (activity, confirmation) = showSheet(item, chosen)

        // Binding is what sets the callbacks. The !! fails the test if bind left them null.
        confirmation.confirmCallback!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, chosen.size)
        assertEquals(25, chosen.single().distance)
        assertNull(activity.supportFragmentManager.findFragmentByTag("bottomSheet"))

        // A new activity, but the same list as before. After cancelling, the count stays at 1,
        // which shows that cancel added nothing.
        val (again, otherConfirmation) = showSheet(item, chosen)
        otherConfirmation.cancelCallback!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, chosen.size)
        assertNull(again.supportFragmentManager.findFragmentByTag("bottomSheet"))
    }
}
