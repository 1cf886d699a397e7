/*
 * Robolectric tests of ConfigNetworkActivity. The screen has a spinner of environments and a
 * RecyclerView with one row per url of the selected environment. Its save button writes the shown
 * config to CoreApiProvider's configManager and finishes the screen. The first test checks the
 * defaults and the save path against the in-memory endpoints and the stored JSON. The second
 * stores an endpoint_config document with two environments before the screen is built, picks the
 * second, and checks that the rows show its url.
 */
package de.renmeno.mobile.network.conf

import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.auth.StrictLogoutPolicy
import app.di.EmptyBytesHolderA
import app.setup.CoreProvidersModule
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfigNetworkScreenTest {

    @Test
    fun theToolOffersTheContentsEnvironmentsAndSavesTheShownOne() {
        val activity = Robolectric.buildActivity(ConfigNetworkActivity::class.java).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.environmentSpinner)
        // The spinner labels are read in adapter order, and "Release" has to be preselected at
        // position 0.
        assertEquals(listOf("Release", "Manual label"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        assertEquals(0, spinner.selectedItemPosition)
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView only creates child rows when it is measured and laid out, and nothing
        // does that in this test on its own. A measure spec of 0 is UNSPECIFIED, and the large
        // bounds leave room for every row.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
        // There is one row per url of the preselected config.
        assertEquals(activity.preselectedConfig.urls.size, rows.adapter!!.itemCount)

        activity.findViewById<android.view.View>(R.id.saveButton).performClick()
        val config = CoreApiProvider.getInstance().configManager
        assertEquals(activity.preselectedConfig, config.endpoints)
        // The config is stored as JSON under "ENV_PREF". Decoding it with the storage's own
        // adapter must give back the same config, which proves the save was written to preferences
        // and not only set in memory.
        assertEquals(activity.preselectedConfig, config.storage.adapter.fromJson(config.storage.preferences.getString("ENV_PREF", null)!!))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickingAnotherEnvironmentShowsItsEndpoints() {
        // There are two environments, each with a single apil_url. This document must exist before
        // the activity is built, because the activity reads it during setup().
        CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA()).saveDocument(StrictLogoutPolicy.instance, "endpoint_config", mapOf("endpoints" to listOf(
            mapOf("name" to "release", "urls" to mapOf("apil_url" to "http://localhost:8080/")),
            mapOf("name" to "integration", "urls" to mapOf("apil_url" to "http://127.0.0.1:8080/")))), true)
        val activity = Robolectric.buildActivity(ConfigNetworkActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)

        // Passing false selects without animation. The idle that follows runs whatever the
        // selection queued on the main looper.
        activity.findViewById<Spinner>(R.id.environmentSpinner).setSelection(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        // The rows are laid out again so that the recycler binds the newly selected environment's
        // entries.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
        assertEquals(1, rows.childCount)
        // The one row holds the integration url. That shows the rows were rebuilt from the second
        // environment and not the first.
        assertEquals("http://127.0.0.1:8080/", rows.getChildAt(0).findViewById<EditText>(R.id.configEntryValue).text.toString())
    }
}
