/*
 * Checks that FilterManager filters POIs as text is typed into the EditText it watches and reports
 * the matches through its callback. The result arrives asynchronously, so the test polls the main
 * looper until the callback has run.
 */
package de.renmeno.tourset.utils

import android.os.Looper
import android.widget.EditText
import de.renmeno.tourset.models.Poi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterManagerTest {
    @Test
    fun typedSearchTextFiltersThePoisAndClearingShowsAllAgain() {
        val search = EditText(RuntimeEnvironment.getApplication())
        var shown: List<String>? = null
        val filter = FilterManager<Poi>(search) { result -> shown = result.map { (it as Poi).name } }
        // Two of the three names contain "berg" in a different case and position, so the filter is
        // expected to match regardless of case anywhere in the name.
        filter.setFilterableItemList(ArrayList(listOf("Schwarzberg", "Dom", "Bergkirche").map { Poi(50.0, 7.0).apply { name = it } }))

        fun type(text: String): List<String>? {
            // Cleared before typing so the loop waits for the answer to this text, not an earlier
            // one; after 5 seconds it gives up and returns null, which fails the assertion.
            shown = null
            search.setText(text)
            val deadline = System.currentTimeMillis() + 5_000
            while (shown == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return shown
        }

        assertEquals(listOf("Schwarzberg", "Bergkirche"), type("BERG"))
        // An empty search text is expected to restore the full list in its original order.
        assertEquals(listOf("Schwarzberg", "Dom", "Bergkirche"), type(""))
    }
}
