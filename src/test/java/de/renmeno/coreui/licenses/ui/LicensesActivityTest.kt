package de.renmeno.coreui.licenses.ui

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.web.LicensesDetailFragment
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LicensesActivityTest {

    @Test
    fun listsTheShippedLicensesAndATapOpensTheLicenseText() {
        val controller = Robolectric.buildActivity(LicensesActivity::class.java)
        // the screen's own toolbar is its action bar
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()

        // the metadata is parsed off the main thread
        val list = activity.findViewById<RecyclerView>(R.id.uiRecycler)
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.childCount > 0) break
            Thread.sleep(50)
        }
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0)
        assertTrue((0 until 2).any { ((first as android.view.ViewGroup).getChildAt(it) as? TextView)?.text == "Kotlin" })

        first.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.uiLicensesContainer) is LicensesDetailFragment)
        assertEquals("Kotlin", activity.viewModel.pageTitle.value)
    }
}
