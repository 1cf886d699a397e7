/*
 * Robolectric tests that build TopicsActivity through setup() and check three things: that up
 * navigation is shown and finishes the screen, that the activity's userDataManager is the instance
 * the application holds, and how finish() behaves while an alert dialog is open. A call to
 * finish() while the dialog returned by showAlertDialog is up does not finish the activity. The
 * finish happens only after that dialog is dismissed and the main looper has run. When a second
 * dialog is opened, the finish waits for the second dialog instead.
 */
package de.renmeno.mobile.firstaidcomponent

import android.os.Looper
import androidx.appcompat.app.ActionBar
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopicsScreenTest {

    @Test
    fun topicsScreenStartsOnTheOlderBaseAndUpClosesIt() {
        // As the breakdown screens open it, on the older ui/base BaseActivity.
        val activity = Robolectric.buildActivity(TopicsActivity::class.java).setup().get()

        // DISPLAY_HOME_AS_UP is a single bit, so masking displayOptions with it is nonzero only
        // when the up arrow is turned on.
        assertNotEquals(0, activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        // assertSame compares identity, so the activity must hold the application's own manager
        // and not an equal copy.
        assertSame((activity.application as AppClass).userDataManager, activity.userDataManager)
        // A true result means the activity handled the up press itself. The next assertion shows
        // that handling it means finishing.
        assertTrue(activity.onSupportNavigateUp())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun finishingWaitsUntilTheShownDialogIsDismissed() {
        val activity = Robolectric.buildActivity(TopicsActivity::class.java).setup().get()
        val dialog = activity.showAlertDialog("Title", "Message", "OK")!!

        activity.finish()
        // The dialog is still showing, so the finish is held back rather than carried out.
        assertFalse(activity.isFinishing)

        dialog.dismiss()
        // Android's Dialog delivers its dismiss callback through a handler message, so the looper
        // has to run before the held-back finish can happen.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSecondDialogKeepsTheFinishWaiting() {
        val activity = Robolectric.buildActivity(TopicsActivity::class.java).setup().get()
        activity.showAlertDialog("Title", "Message", "OK")!!
        activity.finish()

        // The second dialog replaces the first; the first one's dismissal does not run the finish.
        val second = activity.showAlertDialog("Other", "Message", "OK")!!
        // Idling here runs whatever the first dialog's replacement queued. The assertion then
        // proves that this did not release the pending finish.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        second.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
