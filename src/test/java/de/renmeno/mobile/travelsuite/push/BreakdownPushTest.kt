/*
 * Follows a breakdown push from the push service through the posted notification into
 * PanneActivity and the screens its links start. A second test checks that
 * EmergencyNumbersActivity renders numbers from a stored document. Robolectric shadows read back
 * the notifications, pending intents and started activities. The main looper is idled after each
 * step whose work is posted rather than run at once.
 */
package de.renmeno.mobile.travelsuite.push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import android.widget.LinearLayout
import app.auth.StrictLogoutPolicy
import app.di.EmptyBytesHolderA
import app.setup.CoreProvidersModule
import com.google.firebase.messaging.RemoteMessage
import de.renmeno.mobile.firstaidcomponent.TopicsActivity
import de.renmeno.mobile.pannenhilfe.ui.checklist.AccidentChecklistActivity
import de.renmeno.mobile.pannenhilfe.ui.emergency.EmergencyNumbersActivity
import de.renmeno.mobile.push.AdacPushService
import de.renmeno.mobile.travelsuite.ui.panne.LinkVM
import de.renmeno.mobile.travelsuite.ui.panne.PanneActivity
import de.renmeno.mobile.travelsuite.ui.panne.PanneNormalFragment
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BreakdownPushTest {

    @Test
    fun aBreakdownPushShowsANotificationWhoseTapOpensTheBreakdownScreenWithItsLinks() {
        val app = RuntimeEnvironment.getApplication()
        // Delivered to the app's push service as the host delivers it.
        Robolectric.setupService(AdacPushService::class.java).onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Breakdown help").addData("body", "A patrol is on its way.").build()
        )
        // This runs the work the service posted to the main looper, so the notification exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one posted notification has this title.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .single { shadowOf(it).contentTitle == "Breakdown help" }
        assertEquals("A patrol is on its way.", shadowOf(notification).contentText)
        // The saved intent is the one the PendingIntent wraps, so it can be inspected and then
        // launched directly.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PanneActivity::class.java.name, tap.component!!.className)

        // Launching with the tap's own intent reproduces the path a user's tap takes.
        val panne = Robolectric.buildActivity(PanneActivity::class.java, tap).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        panne.findViewById<android.view.View>(R.id.emergencyNumbersButton).performClick()
        // nextStartedActivity removes the intent it returns, so each check below sees only the
        // activity started by the step just before it.
        assertEquals(EmergencyNumbersActivity::class.java.name, shadowOf(panne).nextStartedActivity.component!!.className)
        // The cast fails if the container holds any fragment other than PanneNormalFragment.
        val normal = panne.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as PanneNormalFragment
        // A link is named by its title string resource: the checklist title starts
        // AccidentChecklistActivity, and the first-aid title starts TopicsActivity.
        normal.handleLink(LinkVM(R.string.panne_checklist_title))
        assertEquals(AccidentChecklistActivity::class.java.name, shadowOf(panne).nextStartedActivity.component!!.className)
        normal.handleLink(LinkVM(R.string.panne_firstaid_title))
        assertEquals(TopicsActivity::class.java.name, shadowOf(panne).nextStartedActivity.component!!.className)
    }

    @Test
    fun theEmergencyNumbersScreenListsTheSyncedNumbers() {
        // This writes the document the screen reads, keyed emergency_phones, with five number
        // fields.
        CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA()).saveDocument(
            StrictLogoutPolicy.instance, "emergency_phones", mapOf(
                "type" to "emergency_phones", "adac" to "089 22 22 22", "euro" to "112", "police" to "110",
                "abroad_assistance" to "+49 89 22 22 22", "package_sent_successfully" to "089 76 76 76"
            ), true
        )
        val activity = Robolectric.buildActivity(EmergencyNumbersActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The container holds one LinearLayout with a TextView for each number.
        val list = activity.findViewById<android.widget.FrameLayout>(R.id.emergency_numbers_container).getChildAt(0) as LinearLayout
        // There are four rows for five fields, because package_sent_successfully is not listed.
        assertEquals(4, list.childCount)
        // Comparing a list of booleans against an all-true list shows, on failure, which row lacks
        // its number at the end of its text. The rows are in the order adac, euro, police, abroad.
        assertEquals(listOf("089 22 22 22", "112", "110", "+49 89 22 22 22").map { true },
            listOf("089 22 22 22", "112", "110", "+49 89 22 22 22").mapIndexed { i, number -> (list.getChildAt(i) as TextView).text.endsWith(number) })
    }
}
