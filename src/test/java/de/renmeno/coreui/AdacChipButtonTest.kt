/*
 * Checks that a chip set to STATE_HIDDEN comes back hidden, with visibility GONE, when a new chip
 * receives the saved view state before it is attached and laid out.
 */
package de.renmeno.coreui

import android.os.Looper
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdacChipButtonTest {

    @Test
    fun aHiddenChipIsHiddenAgainWhenItsStateIsRestoredBeforeLayout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        }.start().resume().visible().get()
        // saveHierarchyState stores state only for views that have an id, so the chip needs one.
        val chip = AdacChipButton(activity).apply { id = View.generateViewId() }
        activity.setContentView(chip)
        shadowOf(Looper.getMainLooper()).idle()
        chip.state = AdacChipButton.STATE_HIDDEN
        val saved = SparseArray<Parcelable>()
        // The state is saved after the looper is idle, once the chip has been laid out as hidden.
        chip.saveHierarchyState(saved)

        // As on a recreated screen: the new chip gets the saved state before it is laid out.
        val restored = AdacChipButton(activity).apply { id = chip.id }
        restored.restoreHierarchyState(saved)
        activity.setContentView(restored)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdacChipButton.STATE_HIDDEN, restored.state)
        assertEquals(View.GONE, restored.visibility)
    }
}
