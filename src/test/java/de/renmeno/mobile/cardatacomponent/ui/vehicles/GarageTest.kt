/*
 * Tests the garage screens against a local server from StandInServer that provides the garage API.
 * VehicleListActivity lists the member's vehicles plus an Add a vehicle row. A row opens
 * VehicleEditActivity with that vehicle's VehicleData, and confirming the delete question there
 * removes the vehicle, so the list lacks it when it is read again on resume. Each test points
 * apil_url at the server and supplies a token before building any screen. Each test instance
 * starts its own server, and stop() shuts it down.
 */
package de.renmeno.mobile.cardatacomponent.ui.vehicles

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.modules.cardata.presentation.garage.vehicles.VehicleListFragment
import app.network.SessionSource
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.tourset.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class GarageTest {
    private val server = StandInServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Idles the main looper and sleeps 20 ms, repeating for up to 10 s until the condition holds,
     * so replies from other threads can reach the UI. It does not fail on timeout; the caller's
     * assertion does.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The list's row titles once it holds [count] rows. */
    private fun rows(list: RecyclerView, count: Int): List<String> {
        idleUntil { list.adapter?.itemCount == count }
        // A RecyclerView creates its child rows only during layout, so the list is measured and
        // laid out at 1000 by 4000 pixels before its children are read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
    }

    @Test
    fun theGarageListsTheMembersVehiclesAndAVehicleOpenedFromItIsDeleted() {
        val core = CoreApiProvider.INSTANCE as CoreApiProvider
        // The + operator replaces the apil_url entry and keeps every other URL.
        core.configManager.endpoints = EndpointsConfig("release", core.configManager.endpoints!!.urls + ("apil_url" to "http://localhost:${server.port}/"))
        core.authHookup.tokenSupplier = object : SessionSource { override fun getToken() = "member-token" }

        val controller = Robolectric.buildActivity(VehicleListActivity::class.java).setup()
        val garage = controller.get()
        val list = (garage.supportFragmentManager.findFragmentById(R.id.vehicleListFragment) as VehicleListFragment).view as RecyclerView
        // Each vehicle row reads plate, then make, and the add row comes last.
        assertEquals(listOf("M-AB 1234, Volkswagen", "FS-XY 42, Fiat", "Add a vehicle"), rows(list, 3))

        // A vehicle's row opens it in the edit screen, whose menu deletes it in the garage.
        list.getChildAt(0).performClick()
        // The intent that the row click started.
        val editIntent = shadowOf(garage).nextStartedActivity
        assertEquals("vehicle-1", editIntent.getParcelableExtra<VehicleData>("ARG_VEHICLE_DATA")!!.vehicleId)
        val edit = Robolectric.buildActivity(VehicleEditActivity::class.java, editIntent).setup().get()
        shadowOf(edit).clickMenuItem(R.id.delete)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { edit.isFinishing }

        // Back on the garage, the list is read again.
        controller.pause().stop().restart().start().resume()
        assertEquals(listOf("FS-XY 42, Fiat", "Add a vehicle"), rows(list, 2))
    }

    @Test
    fun aVehicleWithASeriesAndNoModelShowsTheSeriesAlone() {
        val core = CoreApiProvider.INSTANCE as CoreApiProvider
        core.configManager.endpoints = EndpointsConfig("release", core.configManager.endpoints!!.urls + ("apil_url" to "http://localhost:${server.port}/"))
        core.authHookup.tokenSupplier = object : SessionSource { override fun getToken() = "member-token" }
        // A vehicle saved in the garage elsewhere with its series but no model.
        (URL("http://localhost:${server.port}/api/garage").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"Id": "vehicle-3", "Marke": "Opel", "Baureihe": "Corsa", "Zulassung": {"Kreis": "B", "Nummer": "C 7"}}""".toByteArray()) }
            assertEquals(200, responseCode)
        }

        val garage = Robolectric.buildActivity(VehicleListActivity::class.java).setup().get()
        val list = (garage.supportFragmentManager.findFragmentById(R.id.vehicleListFragment) as VehicleListFragment).view as RecyclerView
        // Four rows: the two vehicles from the other test, the posted one at index 2, and the add
        // row. The title joins B and C 7 with a hyphen, then adds the make.
        assertEquals("B-C 7, Opel", rows(list, 4)[2])
        // With no model, the second line shows only the series.
        assertEquals("Corsa", list.getChildAt(2).findViewById<TextView>(android.R.id.text2).text.toString())
    }

    @Test
    fun theDeleteQuestionStillDeletesOnceTheEditScreenIsRecreated() {
        val core = CoreApiProvider.INSTANCE as CoreApiProvider
        core.configManager.endpoints = EndpointsConfig("release", core.configManager.endpoints!!.urls + ("apil_url" to "http://localhost:${server.port}/"))
        core.authHookup.tokenSupplier = object : SessionSource { override fun getToken() = "member-token" }
        val controller = Robolectric.buildActivity(VehicleListActivity::class.java).setup()
        val list = (controller.get().supportFragmentManager.findFragmentById(R.id.vehicleListFragment) as VehicleListFragment).view as RecyclerView
        rows(list, 3)
        list.getChildAt(0).performClick()

        // The question is asked, then the screen is rotated before it is answered.
        val edit = Robolectric.buildActivity(VehicleEditActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup()
        shadowOf(edit.get()).clickMenuItem(R.id.delete)
        shadowOf(Looper.getMainLooper()).idle()
        // Recreates the edit screen while the delete question is open and before it is answered.
        edit.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { edit.get().isFinishing }

        controller.pause().stop().restart().start().resume()
        assertEquals(listOf("FS-XY 42, Fiat", "Add a vehicle"), rows(list, 2))
    }
}
