package de.renmeno.mobile.travelsuite.ui.search

import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    @Test
    fun theSearchOpensWithTheCurrentLocationRowAndTheHistory() {
        // Started as the trip destination map starts it, with the current location offered.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val launcher = host.activityResultRegistry.register("search", ActivityResultContracts.StartActivityForResult()) {}
        SearchActivity.show(host, enableCurrentLocationSearch = true, launcher = launcher)
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()

        // The empty query that opens the screen reaches the view model's stream (history read off the main thread).
        val rows = search.findViewById<RecyclerView>(de.renmeno.tourset.R.id.searchRecycler)!!
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (rows.adapter!!.itemCount > 0) break
            Thread.sleep(20)
        }
        // The current location row and the (empty) history's header.
        assertEquals(2, rows.adapter!!.itemCount)
    }
}
