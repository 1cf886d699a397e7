/*
 * Starts SplashScreenActivity with "firstrun" already false, advances the main looper by the
 * two-second splash time, and reads which activity it started. With no version change recorded it
 * opens MainActivity. With a LastVersion of 30 stored in the context that AppUpdateHelper uses, it
 * opens WhatIsNewActivity and writes the current version code back.
 */
package de.renmeno.tourset.activities

import android.content.Context
import android.os.Looper
import de.renmeno.tourset.utils.AppUpdateHelper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
    @Test
    fun laterStartOpensTheToursetListAfterTheSplashTime() {
        // With firstrun false the splash takes its path for later starts.
        RuntimeEnvironment.getApplication()
            .getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE).edit().putBoolean("firstrun", false).commit()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

        // idleFor runs messages delayed up to two seconds ahead, so the splash's delayed start
        // fires without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun firstStartAfterAnUpdateShowsWhatIsNewAndRecordsTheVersion() {
        RuntimeEnvironment.getApplication()
            .getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE).edit().putBoolean("firstrun", false).commit()
        // AppUpdateHelper keeps the application context of its first use in this JVM: the stored version goes there.
        val helperContext = AppUpdateHelper::class.java.getDeclaredField("appContext").apply { isAccessible = true }.get(null) as Context
        // The same file name as above, but opened on the helper's context, which can differ from
        // the test application.
        val preferences = helperContext.getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE)
        preferences.edit().putInt("LastVersion", 30).commit()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(WhatIsNewActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // After showing what is new, the stored LastVersion must equal the helper's current
        // version code.
        assertEquals(AppUpdateHelper.getInstance().currentApplicationVersionCode, preferences.getInt("LastVersion", 0))
    }
}
