package de.renmeno.mobile.travelsuite.ui.explore

import android.view.View
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import testing.goOnline
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import de.renmeno.tourset.R
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import testing.idleUntil
import testing.texts
import testing.tapMiddle

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class])
class ExploreAdBannerTest {

    @Test
    fun aTapOnTheDTicketAdsRemoveButtonTakesItOffExploreAndANewStartKeepsItOff() {
        val server = StandInServer.start(8080)
        try {
            goOnline()
            // Without a location explore lists the D-Ticket ad, its remove button shown, above the tips.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idleUntil { main.findViewById<View>(R.id.ivRemove)?.isShown == true }

            // A touch at the button's middle, as a finger's.
            tapMiddle(main.window.decorView, main.findViewById(R.id.ivRemove))
            idleUntil { main.findViewById<View>(R.id.ivRemove) == null }

            // The dismissal is stored: a new start lists the tips without the ad.
            main.finish()
            val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val tips = again.getString(R.string.explore_nearby_section_adac_tips)
            idleUntil { tips in texts(again.window.decorView) }
            assertNull(again.findViewById<View>(R.id.ivRemove))
        } finally {
            server.stop()
        }
    }
}
