/*
 * Puts a ScalableTextView on screen, switches the app's font scaling setting to big through the
 * settings repository from the app's graph, and waits until the view's text size has grown by that
 * setting's multiplier.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.app.Activity
import android.os.Looper
import de.renmeno.mobile.travelsuite.data.settings.FontScalingFactor
import de.renmeno.mobile.travelsuite.data.settings.FontScalingSettingsItem
import de.renmeno.mobile.travelsuite.data.settings.SettingsRepository
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScalableTextViewTest {

    /**
     * Runs the main looper and sleeps 20 ms between checks, at most 100 times, about two seconds;
     * it never fails itself, the assert that follows reports a timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun textFollowsTheAppsFontScalingSetting() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ScalableTextView(activity)
        // The size before any scaling applies, the base of the expected value.
        val regular = view.textSize
        activity.setContentView(view)

        // The app's settings, once loaded from the preferences, switched to big text.
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        val settings = graph.getSettingsRepositoryProvider.get() as SettingsRepository
        // Waits until the settings have emitted once, so the save does not race their first load
        // from the preferences.
        idleUntil { settings.getSettings().test().values().isNotEmpty() }
        settings.saveSettings(listOf(FontScalingSettingsItem(FontScalingFactor.BIG))).blockingAwait()

        idleUntil { view.textSize != regular }
        // The expected size is the base size times the BIG multiplier, within 0.01.
        assertEquals(regular * FontScalingFactor.BIG.multiplier, view.textSize, 0.01f)
    }
}
