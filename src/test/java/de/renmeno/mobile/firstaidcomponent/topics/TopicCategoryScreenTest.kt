/*
 * Saves an emergency-numbers document and a first-aid topics document holding a single "burns"
 * category. It then opens TopicCategoryActivity on that category and checks that its emergency
 * button starts a dial intent for the "euro" entry. The documents are saved before the activity is
 * built because setup() runs its creation.
 */
package de.renmeno.mobile.firstaidcomponent.topics

import android.content.Intent
import android.widget.TextView
import app.auth.StrictLogoutPolicy
import app.di.EmptyBytesHolderA
import app.setup.CoreProvidersModule
import de.renmeno.mobile.firstaidcomponent.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopicCategoryScreenTest {

    @Test
    fun theCategoryScreensEmergencyButtonDialsTheEuropeanNumber() {
        val couchbase = CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA())
        // Several numbers are stored here, but only the "euro" value 112 may end up in the dial
        // intent. The assertion therefore shows which key the button reads.
        couchbase.saveDocument(StrictLogoutPolicy.instance, "emergency_numbers", mapOf(
            "type" to "emergency_phones", "adac" to "089 20 20 4000", "euro" to "112", "police" to "110",
            "abroad_assistance" to "+49 89 22 22 22", "package_sent_successfully" to "+49 89 76 76 76"
        ), true)
        couchbase.saveDocument(StrictLogoutPolicy.instance, "firstaid_topics", mapOf(
            "type" to "firstaid_topics", "categories" to listOf(mapOf("id" to "burns", "title" to "Burns"))
        ), true)
        // The category id travels as the "EXTRA_CATEGORY" string extra and must match an id in the
        // saved topics document.
        val intent = Intent(RuntimeEnvironment.getApplication(), TopicCategoryActivity::class.java)
            .putExtra("EXTRA_CATEGORY", "burns")
        val activity = Robolectric.buildActivity(TopicCategoryActivity::class.java, intent).setup().get()

        activity.findViewById<TextView>(R.id.callEmergency).performClick()
        // nextStartedActivity hands back the intent the activity last tried to start. ACTION_DIAL
        // opens the dialer with the number filled in and does not place the call.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:112", dial.data.toString())
    }
}
