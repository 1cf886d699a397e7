/*
 * Robolectric tests of two breakdown screens. PannenhilfeTypeSelectionActivity takes a FlowControl
 * from its intent and, when a type button is clicked, starts the flow's next intent with the
 * chosen type placed in the FlowControl's extras. ActiveRequestDetailActivity's onMakeCall reads
 * the stored emergency numbers and starts a dial intent for the "adac" entry, wrapped under
 * EXTRA_INTENT.
 */
package de.renmeno.mobile.pannenhilfe.ui.servicerequests

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import app.auth.StrictLogoutPolicy
import app.di.EmptyBytesHolderA
import app.setup.CoreProvidersModule
import de.renmeno.coreui.extras.FlowControl
import de.renmeno.mobile.travelsuite.ui.splash.StartUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BreakdownRequestScreensTest {

    @Test
    fun typeSelectionStartsTheFlowsNextStepWithTheChosenType() {
        val app = RuntimeEnvironment.getApplication()
        val next = Intent(app, ActiveRequestDetailActivity::class.java)
        // The FlowControl receives a StartUpActivity intent, a one-element list holding the next
        // step, and an empty Bundle for the extras that the screen fills in.
        val flow = FlowControl(Intent(app, StartUpActivity::class.java), listOf(next), Bundle())
        // The FlowControl is Parcelable and is passed under the "EXTRA_FLOW_CONTROL" key.
        val intent = Intent(app, PannenhilfeTypeSelectionActivity::class.java).putExtra("EXTRA_FLOW_CONTROL", flow)
        val activity = Robolectric.buildActivity(PannenhilfeTypeSelectionActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The fourth button is the accident.
        activity.binding.fourthTypeButton.performClick()
        val started = shadowOf(activity).nextStartedActivity
        // The started component is the first intent in the flow's list, so the screen moves the
        // flow forward instead of picking a target itself.
        assertEquals(ActiveRequestDetailActivity::class.java.name, started.component!!.className)
        // The type is read from the extras of the FlowControl carried by the started intent, not
        // from the intent's own extras.
        val extras = started.getParcelableExtra<FlowControl>("EXTRA_FLOW_CONTROL")!!.extras
        // The choice is recorded twice: as the name "ACCIDENT" and as a separate accident flag.
        assertEquals("ACCIDENT", extras.getString("EXTRA_FLOW_TYPE"))
        assertTrue(extras.getBoolean("EXTRA_FLOW_TYPE_ACCIDENT"))
    }

    @Test
    fun activeRequestDetailsCallActionDialsTheAssistanceNumber() {
        // The same emergency document shape is used as elsewhere, but this screen must pick the
        // "adac" value and not "euro".
        CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA()).saveDocument(
            StrictLogoutPolicy.instance, "emergency_numbers", mapOf(
                "type" to "emergency_phones", "adac" to "089 20 20 4000", "euro" to "112", "police" to "110",
                "abroad_assistance" to "+49 89 22 22 22", "package_sent_successfully" to "+49 89 76 76 76"
            ), true
        )
        // The screen is built without any intent extras, and only the stored document supplies the
        // number.
        val activity = Robolectric.buildActivity(ActiveRequestDetailActivity::class.java).setup().get()

        val dialer = ComponentName("dialer", "Dialer")
        // Registering a dialer for ACTION_DIAL on the tel scheme lets the dial intent resolve.
        shadowOf(activity.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(activity.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel")
        })

        // As the details fragment asks its listener (this screen) to call.
        activity.onMakeCall()
        val dial = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The number keeps its spaces exactly as stored, so the tel URI is not normalized.
        assertEquals("tel:089 20 20 4000", dial.data.toString())
    }
}
