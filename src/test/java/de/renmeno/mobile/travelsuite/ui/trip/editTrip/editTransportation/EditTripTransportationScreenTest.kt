/*
 * Runs the transportation step of the trip editor for a new trip. A host registers an
 * activity-result launcher and calls EditTripTransportationActivity.show. The test builds the
 * screen from the recorded intent, chooses walking and taps save, then waits until the screen
 * finishes. It then checks RESULT_OK and that the result's TRIP_ID_EXTRA equals the demo trip's
 * refId.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import de.renmeno.mobile.travelsuite.ui.trip.offline.demoTrip
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class])
class EditTripTransportationScreenTest {
    @Test
    fun theTransportationStepSavesTheNewTripAndReturnsItsId() {
        val trip = demoTrip()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // As the trip editor opens it for a new trip.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The callback is empty because the result is read from the transport activity's shadow,
        // not delivered to the host.
        val launcher = host.activityResultRegistry.register("edit", ActivityResultContracts.StartActivityForResult()) {}
        EditTripTransportationActivity.show(host, trip, null, false, launcher)
        val transport = Robolectric.buildActivity(EditTripTransportationActivity::class.java,
            shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The layout's buttons choose the means of transport (walking, beside the demo trip's car), then the trip is saved.
        transport.findViewById<android.view.View>(de.renmeno.tourset.R.id.btWalking).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The save button's click goes to its inner button, the last child of its root.
        val save = transport.findViewById<ViewGroup>(de.renmeno.tourset.R.id.uiAdacButtonRoot)
        // childCount - 1 picks the root's last child, so a change in the button's child order
        // would click a different view.
        save.getChildAt(save.childCount - 1).performClick()
        // Saving may complete later, so the loop idles and sleeps up to 100 times, 20 ms each
        // (about 2 s), until the activity finishes.
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (transport.isFinishing) break
            Thread.sleep(20)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(transport).resultCode)
        // The extra is looked up by its literal key, so a renamed key makes this return null.
        assertEquals(trip.refId, shadowOf(transport).resultIntent.getStringExtra("TRIP_ID_EXTRA"))
    }
}
