package de.renmeno.mobile.network.conf

import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigNetworkScreenTest {

    @Test
    fun theToolOffersTheContentsEnvironmentsAndSavesTheShownOne() {
        val activity = Robolectric.buildActivity(ConfigNetworkActivity::class.java).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.environmentSpinner)
        assertEquals(listOf("Release", "Manual label"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        assertEquals(0, spinner.selectedItemPosition)
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
        assertEquals(activity.preselectedConfig.urls.size, rows.adapter!!.itemCount)

        activity.findViewById<android.view.View>(R.id.saveButton).performClick()
        val config = CoreApiProvider.getInstance().configManager
        assertEquals(activity.preselectedConfig, config.endpoints)
        assertEquals(activity.preselectedConfig, config.storage.adapter.fromJson(config.storage.preferences.getString("ENV_PREF", null)!!))
        assertTrue(activity.isFinishing)
    }
}
