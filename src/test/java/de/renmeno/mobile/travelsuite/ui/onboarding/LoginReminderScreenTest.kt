/*
 * Builds the login reminder as if opened from onboarding and checks its two button labels. It then
 * follows the intent recorded by the skip tap into the profiling tour and checks that screen's
 * labels.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding

import android.content.Intent
import android.widget.TextView
import de.renmeno.mobile.travelsuite.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginReminderScreenTest {

    @Test
    fun theLoginReminderAndTheProfilingTourShowTheirWords() {
        // As the splash starts it on a first start (LoginReminderActivity.show with fromOnboarding).
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, LoginReminderActivity::class.java).putExtra(LoginReminderActivity.ARG_FROM_ONBOARDING, true)
        val reminder = Robolectric.buildActivity(LoginReminderActivity::class.java, intent).setup().get()
        // The expected texts come from the same string resources, so only which resource is bound
        // to which view is checked.
        assertEquals(app.getString(R.string.login_reminder_skip_button), reminder.findViewById<TextView>(R.id.tvSkipLogin).text)
        assertEquals(app.getString(R.string.login_reminder_button), reminder.findViewById<TextView>(R.id.uiContinueButton).text)

        // Skipping from the onboarding goes on to the profiling tour.
        reminder.findViewById<TextView>(R.id.tvSkipLogin).performClick()
        // The intent recorded by the skip tap is used as-is to build the tour, so the tour sees
        // whatever extras the reminder put there; if nothing was started, the build fails.
        val tour = Robolectric.buildActivity(OnBoardingProfilingTourActivity::class.java, shadowOf(reminder).nextStartedActivity).setup().get()
        assertEquals(app.getString(R.string.onboarding_skip_button), tour.findViewById<TextView>(R.id.tvSkipProfiling).text)
        assertEquals(app.getString(R.string.onboarding_profiling_button), tour.findViewById<TextView>(R.id.uiContinueButton).text)
    }
}
