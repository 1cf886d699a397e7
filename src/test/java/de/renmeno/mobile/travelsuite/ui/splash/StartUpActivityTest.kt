/*
 * Runs the StartUpActivity splash and checks which screen it starts, based on state stored through
 * the app's repositories. Without the onboarding flag it opens the app tour, and with the flag it
 * opens the main screen. With the flag plus a shown feature intro and an older changelog version,
 * it opens the changelog, whose rows are then checked. intentAfterStartUp drives each splash by
 * idling the main looper and sleeping until a started intent shows up.
 */
package de.renmeno.mobile.travelsuite.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.changelog.ChangelogSettingRepository
import de.renmeno.mobile.travelsuite.data.changelog.model.FeatureIntroType
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.ui.changelog.main.ChangelogActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingAppTourActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartUpActivityTest {
    @Test
    fun theFirstStartHandsOnToTheAppTourAndALaterStartToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication() as AppClass

        // Fresh app state, where onboarding has not been shown yet.
        assertEquals(OnBoardingAppTourActivity::class.java.name, screenAfterStartUp())

        ((app.generatedComponent() as AppComponentBase).getOnboardingRepositoryProvider.get() as OnboardingRepository)
            .setOnboardingShown(true)
        // A second, newly built splash runs after the flag is set, so the new value is what it
        // reads at start.
        assertEquals(MainActivity::class.java.name, screenAfterStartUp())
    }

    @Test
    fun aStartAfterAnUpdateShowsTheShippedChangelog() {
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        (graph.getOnboardingRepositoryProvider.get() as OnboardingRepository).setOnboardingShown(true)
        // The feature intro was shown and an older changelog (the build before, 221) was seen.
        val settings = ChangelogSettingRepository(graph.settingsStoreProvider.get() as DataStore<Preferences>)
        // The settings writes are completed inside runBlocking before the splash is built, so the
        // splash never sees them half done.
        runBlocking {
            settings.setFeatureIntroAsShown(FeatureIntroType.DTicket.dataStoreKey)
            settings.saveLastShownChangelogVersion(221)
        }

        // The !! fails the test if no screen was started within the polling window.
        val started = intentAfterStartUp()!!
        assertEquals(ChangelogActivity::class.java.name, started.component?.className)
        // The changelog screen is built from the splash's own intent, so it gets the extras the
        // splash chose.
        val changelog = Robolectric.buildActivity(ChangelogActivity::class.java, started).setup().get()
        val list = changelog.findViewById<RecyclerView>(R.id.uiChangelogRecyclerView)
        // Only rows the RecyclerView has laid out are read, so the expected titles are those rows
        // in order.
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.uiChangeTitle).text.toString() }
        assertEquals(listOf("Deutschland-Ticket", "Merklisten", "Fehlerbehebungen"), titles)
    }

    /**
     * Returns null when no screen was started, so the class name comparison then fails instead of
     * throwing.
     */
    private fun screenAfterStartUp(): String? = intentAfterStartUp()?.component?.className

    /** Starts the splash and waits (its steps run partly off the main thread) for the screen it starts. */
    private fun intentAfterStartUp(): Intent? {
        val splash: Activity = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        // Up to 400 rounds 50 ms apart, about 20 s. The first intent found is returned, and null
        // comes back if none ever appears.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each splash's started screen
            // is read exactly once.
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
