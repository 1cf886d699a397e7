/*
 * Opens SearchActivity the way a caller does: through SearchActivity.show on a plain
 * AppCompatActivity host that holds a registered result launcher. The search screen is then built
 * from the intent the host recorded. One test counts the rows shown for the empty query that opens
 * the screen. The other types a query while StandInServer listens on port 8080 and checks the
 * empty-state panel's texts.
 */
package de.renmeno.mobile.travelsuite.ui.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    @Test
    fun theSearchOpensWithTheCurrentLocationRowAndTheHistory() {
        // Started as the trip destination map starts it, with the current location offered.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The registry-level register takes a key and needs no lifecycle owner, so it works on a
        // host that is already resumed. The callback is empty because no result is checked.
        val launcher = host.activityResultRegistry.register("search", ActivityResultContracts.StartActivityForResult()) {}
        SearchActivity.show(host, enableCurrentLocationSearch = true, launcher = launcher)
        // nextStartedActivityForResult returns the launch that show made. Building the screen from
        // its intent gives the screen the extras show set, including the current-location switch.
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()

        // The empty query that opens the screen reaches the view model's stream (history read off the main thread).
        val rows = search.findViewById<RecyclerView>(de.renmeno.tourset.R.id.searchRecycler)!!
        // Up to 100 rounds, 20 ms apart, which is about 2 s. Each round idles the main looper so
        // results posted back from the history read get delivered, and the loop stops at the first
        // non-empty adapter.
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (rows.adapter!!.itemCount > 0) break
            Thread.sleep(20)
        }
        // The current location row and the (empty) history's header.
        assertEquals(2, rows.adapter!!.itemCount)
    }

    @Test
    fun aQueryThatFindsNothingSaysSo() {
        // The search request needs the local server on 8080. Stopping it in finally frees the port
        // even when an assertion fails.
        val server = StandInServer.start(8080)
        try {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val launcher = host.activityResultRegistry.register("search", ActivityResultContracts.StartActivityForResult()) {}
            SearchActivity.show(host, enableCurrentLocationSearch = false, launcher = launcher)
            val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()

            // The empty query that opens the screen hides the panel; "xqzzy" finds no place.
            val empty = search.findViewById<View>(R.id.uiEmptyStateHolder)
            // Waiting for the panel to hide first ensures that the later VISIBLE state comes from
            // the typed query and not from the screen's first state.
            idleUntil { empty.visibility != View.VISIBLE }
            // setText triggers the search the same way typing does.
            search.findViewById<EditText>(R.id.searchEditText).setText("xqzzy")
            idleUntil { empty.visibility == View.VISIBLE }
            assertEquals("Search nothing found title", empty.findViewById<TextView>(R.id.tvEmptyStateTitle).text.toString())
            assertEquals("Search nothing found description", empty.findViewById<TextView>(R.id.tvEmptyStateDescription).text.toString())
        } finally {
            server.stop()
        }
    }
}
