package de.renmeno.mobile.travelsuite.ui.explore.elements

import android.os.Looper
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import app.resources3.ViewIds
import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterSubject
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetConfirmationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomSheetCategoryDialogTest {

    @Test
    fun aPickedCategoryIsHandedOnWhenConfirmed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        }.start().resume().get()
        val chosen = mutableListOf<CategoryFilterItem>()
        BottomSheetCategoryDialog.show(activity.supportFragmentManager, CategoryFilterItem(CategoryFilterSubject.DEFAULT)) { chosen.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("bottomSheet") as BottomSheetCategoryDialog
        // the sheet's rows (the categories, then the confirmation), as its list builds and binds them
        val rows = (0 until 2).map { i ->
            dialog.adapter.onCreateViewHolder(FrameLayout(activity), dialog.adapter.getItemViewType(i)).also { dialog.adapter.onBindViewHolder(it, i) }
        }
        val group = rows[0].itemView.findViewById<RadioGroup>(ViewIds.uiCategoryRadioGroup)
        (group.getChildAt(CategoryFilterSubject.LIST.indexOf(CategoryFilterSubject.CHILD_FRIENDLY)) as RadioButton).performClick()
        rows[1].itemView.findViewById<BottomSheetConfirmationView>(ViewIds.uiFilterConfirmation).confirmCallback!!.invoke()
        assertEquals(listOf(CategoryFilterItem(CategoryFilterSubject.CHILD_FRIENDLY)), chosen)
    }
}
