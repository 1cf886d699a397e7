/*
 * Drives CoronaDetailActivity under Robolectric against local HTTP servers and checks the rows its
 * RecyclerView shows. open points the config manager's apim_url at a one-request server, starts
 * the activity for a destination, and idles the main looper until the view model's results are no
 * longer a lone ListItem. It then lays out the list and returns its texts, so a test can check
 * both the request line the server saw and the rows shown. The toggle test instead runs a
 * StandInServer on port 8080 and clicks the location toggle row.
 */
package de.renmeno.mobile.coronainfocomponent.ui.detail

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import common.mobile.components.coronainfo.business.data.models.IncidenceData
import common.mobile.components.coronainfo.ui.items.ListItem
import common.mobile.components.coronainfo.ui.items.LocationToggleItem
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.idleUntil
import testing.oneRequestServer
import testing.texts

@RunWith(RobolectricTestRunner::class)
class CoronaDetailScreenTest {

    /** The screen for a destination, its evaluation asked of a server that answers [status] and [body]. */
    private fun open(status: String, body: String, requests: StringBuilder): List<String> {
        // The callback appends each request line the server receives, so the caller can check the
        // path and query afterwards.
        val server = oneRequestServer(status, body) { line, _ -> requests.append(line) }
        val config = CoreApiProvider.getInstance().configManager
        // Keeps the configured endpoints and adds or replaces the apim_url entry (map plus pair),
        // so the evaluation call reaches this server.
        config.endpoints = config.endpoints!!.copy(urls = config.endpoints!!.urls + ("apim_url" to "$server/"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CoronaDetailActivity::class.java)
            .putExtra(CoronaDetailActivity.ARG_DESTINATION_INCIDENCE_DATA, IncidenceData(longitude = 13.4, latitude = 52.5))
        val activity = Robolectric.buildActivity(CoronaDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItems)
        // Polls up to 200 rounds of 25 ms, about 5 s in all, stopping as soon as the results are
        // anything other than exactly one ListItem.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.viewModel.results.value?.getOrNull()?.singleOrNull() !is ListItem) break
            Thread.sleep(25)
        }
        // Measuring and laying out inside a 1000 by 5000 frame makes the RecyclerView bind its
        // rows, so texts can find them.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return texts(list)
    }

    @Test
    fun theDestinationsEvaluationIsAskedOfTheCoronaServiceAndShown() {
        val requests = StringBuilder()
        val rows = open("200 OK", """{"evaluationResult":"Entry allowed","violatedRegulations":[{"violated":true,"violationLevel":"high",
            |"messageViolation":"Masks in shops","title":"Masks","ruleType":"ContactRestriction"}],"disclaimer":"No guarantee"}""".trimMargin(), requests)

        // The query carries reason=vacation and the destination's latitude and longitude; the
        // trailing space checks that the path ends there, before the HTTP version.
        assertTrue(requests.toString(), requests.startsWith("GET /coronainfo/evaluate?reason=vacation&startLat=52.5&startLon=13.4 "))
        // Coordinates appear with four decimals, so 52.5 is shown as 52.5000.
        assertEquals(listOf("Destination", "52.5000, 13.4000", "Travel evaluation", "Entry allowed",
            "Regulations", "Masks", "Masks in shops", "No guarantee"), rows)
    }

    @Test
    fun aFailedEvaluationSaysSo() {
        // A 500 answer with an empty body leaves only the error row.
        assertEquals(listOf("The corona information could not be loaded."), open("500 Internal Server Error", "", StringBuilder()))
    }

    @Test
    fun theLocationToggleShowsTheDestinationAlone() {
        // The server runs on port 8080 and is stopped in finally, so a failing assertion does not
        // leave the port bound.
        val server = StandInServer.start(8080)
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), CoronaDetailActivity::class.java)
                .putExtra(CoronaDetailActivity.ARG_DESTINATION_INCIDENCE_DATA, IncidenceData(longitude = 11.2558, latitude = 43.7696))
                .putExtra(CoronaDetailActivity.ARG_START_LOCATION_LAT, 48.1374).putExtra(CoronaDetailActivity.ARG_START_LOCATION_LON, 11.5755)
                .putExtra(CoronaDetailActivity.ARG_ENABLE_CHANGE_LOCATION, true)
            val activity = Robolectric.buildActivity(CoronaDetailActivity::class.java, intent).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.rvItems)
            // getOrThrow makes a failed result fail the test rather than be read as an empty set
            // of rows.
            fun rows() = activity.viewModel.results.value!!.getOrThrow()
            idleUntil { rows().singleOrNull() !is ListItem }
            list.measure(0, 0); list.layout(0, 0, 1000, 5000)
            // Clicks the bound view at the position of the first LocationToggleItem in the
            // results, which is its adapter position.
            list.findViewHolderForAdapterPosition(rows().indexOfFirst { it is LocationToggleItem })!!.itemView.performClick()

            idleUntil { rows().singleOrNull() !is ListItem }
            list.measure(0, 0); list.layout(0, 0, 1000, 5000)
            val texts = texts(list)
            assertEquals(listOf("Destination", "Florenz, Toskana, Italien"), texts.take(2))
            assertTrue(texts.toString(), "Start" !in texts)
        } finally {
            server.stop()
        }
    }
}
