/*
 * Walks the breakdown-help flow screen by screen against a local HTTP server. Each test builds an
 * activity, taps the control that moves on, takes the intent it started and builds the next
 * activity from it. Before each test, the app's endpoint config is pointed at the server and a
 * fixed session token is installed; after each test, the server is stopped. Two helpers poll the
 * main looper with a ten-second limit, because network answers arrive asynchronously and only take
 * effect once the main thread is idled.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.SessionSource
import de.renmeno.coreui.extras.FlowControl
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.pannenhilfe.model.LocationInfo
import de.renmeno.mobile.pannenhilfe.ui.callback.CallbackActivity
import de.renmeno.mobile.pannenhilfe.ui.datepicker.DatePickerActivity
import de.renmeno.mobile.pannenhilfe.ui.userdata.UserDataActivity
import de.renmeno.mobile.pannenhilfe.ui.vehicle.PannenVehicleListConfirmActivity
import de.renmeno.mobile.ptvmapcomponent.ui.MapActivity
import testing.locatedInMunich
import de.renmeno.tourset.R
import lib.common.android.ui.extensions.callPhoneNumber
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BreakdownFlowTest {
    /**
     * Port 0 lets the server take any free port; the real port is read back when the endpoint URL
     * is built.
     */
    private val server = StandInServer.start(0)
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun pointTheAppAtTheServer() {
        val config = (CoreApiProvider.INSTANCE as CoreApiProvider).configManager
        // Adding a pair to the map replaces any existing apil_url entry and keeps the other URLs;
        // the double-bang throws if no endpoints are configured yet.
        config.endpoints = EndpointsConfig("release", config.endpoints!!.urls + ("apil_url" to "http://localhost:${server.port}/"))
        // The garage wants a signed-in member: their session's token (sign-in itself is not this test's).
        (CoreApiProvider.INSTANCE as CoreApiProvider).authHookup.tokenSupplier = object : SessionSource {
            override fun getToken() = "member-token"
        }
    }

    @After
    fun stop() = server.stop()

    /** Idles the main looper until [started] has started its next screen, and returns that screen's intent. */
    private fun nextScreen(started: Activity): Intent {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each started screen is handed
            // out only once.
            shadowOf(started).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("${started.javaClass.simpleName} started nothing")
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Unlike nextScreen, this returns quietly when the limit passes; the assertion after it is
        // what fails.
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anAccidentInGermanyGetsTheAccidentFormWhoseCallButtonEndsTheFlow() {
        val panne = Robolectric.buildActivity(PanneActivity::class.java).setup().get()
        // A RecyclerView creates no child views until it is measured and laid out; the 1000 by
        // 4000 box is tall enough for getChildAt to reach the rows tapped here.
        val types = panne.findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1000, 4000) }
        // Child 4 is the accident type when the header is counted as child 0, the order
        // PanneNormalFragmentTest lists.
        types.getChildAt(4).performClick()
        locatedInMunich()
        val map = Robolectric.buildActivity(MapActivity::class.java, nextScreen(panne)).setup().get()
        idleUntil { map.locationSelectionViewModel.geocodingInfoState.value != null }
        map.findViewById<View>(R.id.uiChooseGpsLocation).performClick()

        // The accident's form has no vehicle list and its button calls; confirmed, the flow ends at the breakdown screen.
        val userData = Robolectric.buildActivity(UserDataActivity::class.java, nextScreen(map)).setup().get()
        // A null lookup means the accident form has no vehicle spinner fragment at all, not just a
        // hidden one.
        assertEquals(null, userData.supportFragmentManager.findFragmentById(R.id.fragment_vehicle_spinner))
        assertEquals(userData.getString(R.string.pannenhilfe_request_summary_button_text_call), userData.findViewById<TextView>(R.id.confirm_button).text)
        userData.findViewById<View>(R.id.confirm_button).performClick()
        // Confirming goes straight back to the breakdown screen, skipping the vehicle, callback
        // and date steps of the service flow.
        assertEquals(PanneActivity::class.java.name, nextScreen(userData).component!!.className)
    }

    @Test
    fun withoutADialerACallFromTheFormLeavesItOpen() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves, as on a device without a dialer.
        shadowOf(app).checkActivities(true)
        val userData = Robolectric.buildActivity(UserDataActivity::class.java).setup().get()
        userData.callPhoneNumber("110", 1)
        // The test passes only if callPhoneNumber absorbs that exception and the form is not
        // finishing.
        assertEquals(false, userData.isFinishing)
    }

    @Test
    fun aServiceTypeOpensTheLocationStepWhichGoesOnThroughUserDataVehicleCallbackAndDate() {
        // The breakdown screen asks the server's system status, then opens the location step.
        val panne = Robolectric.buildActivity(PanneActivity::class.java).setup().get()
        val types = panne.findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1000, 4000) }
        // Child 1 is the first service type below the header.
        types.getChildAt(1).performClick()
        val mapIntent = nextScreen(panne)
        assertEquals(MapActivity::class.java.name, mapIntent.component!!.className)

        // The map is given the device's position; the server's look-up finds its address.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The fine-location permission and a last known GPS fix are both set before the map is
        // built, so they exist from its first lifecycle step.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1373; longitude = 11.5754 })
        val map = Robolectric.buildActivity(MapActivity::class.java, mapIntent).setup().get()
        // Polls until the geocoding state is filled; the subtitle checked next must hold the
        // server's address for 48.1373, 11.5754.
        idleUntil { map.locationSelectionViewModel.geocodingInfoState.value != null }
        assertEquals("Marienplatz 1, 80331 München", map.supportActionBar!!.subtitle)
        map.findViewById<View>(R.id.uiChooseGpsLocation).performClick()
        val userDataIntent = nextScreen(map)
        assertEquals(UserDataActivity::class.java.name, userDataIntent.component!!.className)
        // Each step passes its data on inside a FlowControl parcelable; the location chosen on the
        // map sits in its extras under EXTRA_LOCATION.
        val flow = userDataIntent.getParcelableExtra<FlowControl>("EXTRA_FLOW_CONTROL")!!
        assertEquals("DE", flow.extras.getParcelable<LocationInfo>("EXTRA_LOCATION")!!.countryCode)

        // No vehicle picked with the user data: the vehicle step lists the server's garage.
        val userData = Robolectric.buildActivity(UserDataActivity::class.java, userDataIntent).setup().get()
        // First name, last name and phone are filled through the view model's inputs rather than
        // the views, before confirming.
        userData.userDataViewModel.run { firstName.input.value = "Erika"; lastName.input.value = "Muster"; phoneNumber.input.value = "0170 1234567" }
        userData.findViewById<View>(R.id.confirm_button).performClick()
        val vehicleIntent = nextScreen(userData)
        assertEquals(PannenVehicleListConfirmActivity::class.java.name, vehicleIntent.component!!.className)
        val vehicles = Robolectric.buildActivity(PannenVehicleListConfirmActivity::class.java, vehicleIntent).setup().get()
        val list = vehicles.findViewById<RecyclerView>(R.id.vehicleRecycler)
        // The list fills only after the garage request answers, so it is polled before being laid
        // out.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        // The server's garage holds three vehicles, and the first row shows "M-AB 1234,
        // Volkswagen".
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("M-AB 1234, Volkswagen", list.getChildAt(0).findViewById<TextView>(android.R.id.text1).text)
        list.getChildAt(0).performClick()

        // The callback step goes on to the date step, which ends the flow at the breakdown screen.
        val callbackIntent = nextScreen(vehicles)
        assertEquals(CallbackActivity::class.java.name, callbackIntent.component!!.className)
        // The vehicleId of the tapped first row travels on in the FlowControl extras.
        assertEquals("vehicle-1", callbackIntent.getParcelableExtra<FlowControl>("EXTRA_FLOW_CONTROL")!!
            .extras.getParcelable<VehicleData>("EXTRA_VEHICLE_DATA")!!.vehicleId)
        val callback = Robolectric.buildActivity(CallbackActivity::class.java, callbackIntent).setup().get()
        callback.findViewById<View>(R.id.callback_pick_termin).performClick()
        val dateIntent = nextScreen(callback)
        assertEquals(DatePickerActivity::class.java.name, dateIntent.component!!.className)
        val date = Robolectric.buildActivity(DatePickerActivity::class.java, dateIntent).setup().get()
        date.findViewById<View>(R.id.pick_termin_button).performClick()
        val back = nextScreen(date)
        assertEquals(PanneActivity::class.java.name, back.component!!.className)
        // The end of the flow carries both the chosen time window's start and the user data back
        // to the breakdown screen.
        assertEquals(true, back.hasExtra("EXTRA_TIME_WINDOW_START") && back.hasExtra("EXTRA_USER_DATA"))
    }
}
