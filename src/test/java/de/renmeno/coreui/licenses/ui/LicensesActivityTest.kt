/*
 * Tests LicensesActivity. Its list shows the shipped licenses once their metadata has been parsed
 * off the main thread. A tap on a row puts a LicensesDetailFragment into the container and sets
 * the page title. License text reaches the WebView's HTML with &, < and > each escaped once.
 * Because loading finishes on another thread, the tests poll up to 100 times, idling the main
 * looper and sleeping 50 ms between checks, about 5 s in all.
 */
package de.renmeno.coreui.licenses.ui

import android.os.Looper
import android.webkit.WebView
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
        // Exactly two rows are expected, and the first one shows Kotlin in one of its first two
        // children.
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0)
        assertTrue((0 until 2).any { ((first as android.view.ViewGroup).getChildAt(it) as? TextView)?.text == "Kotlin" })

        first.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.uiLicensesContainer) is LicensesDetailFragment)
        // The title comes from the tapped license.
        assertEquals("Kotlin", activity.viewModel.pageTitle.value)
    }

    @Test
    fun aLicenseTextsAmpersandAndAngleBracketsReachThePageEscapedOnce() {
        val controller = Robolectric.buildActivity(LicensesActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.uiRecycler)
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.childCount > 0) break
            Thread.sleep(50)
        }
        list.getChildAt(0).performClick()
        // Waits for the loaded text first, so the value set below is not replaced by a load that
        // finishes later.
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.viewModel.licenseText.value != null) break
            Thread.sleep(50)
        }

        // A notice as licenses word them: the page's HTML escapes each character once.
        activity.viewModel.licenseText.value = "Copyright Smith & Sons <Jane Doe>"
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric's WebView shadow keeps the HTML from the last loadDataWithBaseURL call.
        val page = shadowOf(activity.findViewById<WebView>(R.id.uiWebView)).lastLoadDataWithBaseURL.data
        // Escaped once means & becomes &amp; and not &amp;amp;, and < and > become &lt; and &gt;.
        assertTrue(page, page.contains("Copyright Smith &amp; Sons &lt;Jane Doe&gt;"))
    }
}
