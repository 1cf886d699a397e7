/*
 * Checks that AnalyticsFacade.trackScreen records a hit only while the shared CMPConsentTool
 * reports consent: one hit after consent is given, and still one after it is withdrawn.
 */
package app.tracking2

import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsFacade
import net.norrorel.sdk.CMPConsentTool
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingModuleTest {

    @Test
    fun theConsentToPiwikTurnsScreenTrackingOnAndItsWithdrawalOff() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The consent tool that the app set up on start; its layer saves the user's choice so.
        val tool = CMPConsentTool.instance!!
        val analytics = AnalyticsFacade.instance

        tool.consentGiven = true
        analytics.trackScreen(activity, null, null)
        // The tracker is read after the first tracked screen and checked again after withdrawal.
        val tracker = analytics.tracker.tracker!!
        assertEquals(1, tracker.hits.size)

        tool.consentGiven = false
        analytics.trackScreen(activity, null, null)
        assertEquals(1, tracker.hits.size)
    }
}
