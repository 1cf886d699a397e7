package de.renmeno.mobile.travelsuite.ui.splash

import android.app.Activity
import android.os.Looper
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingAppTourActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponent2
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

        assertEquals(OnBoardingAppTourActivity::class.java.name, screenAfterStartUp())

        ((app.generatedComponent() as AppComponent2).getOnboardingRepositoryProvider.get() as OnboardingRepository)
            .setOnboardingShown(true)
        assertEquals(MainActivity::class.java.name, screenAfterStartUp())
    }

    /** Starts the splash and waits (its steps run partly off the main thread) for the screen it starts. */
    private fun screenAfterStartUp(): String? {
        val splash: Activity = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(50)
        }
        return null
    }
}
