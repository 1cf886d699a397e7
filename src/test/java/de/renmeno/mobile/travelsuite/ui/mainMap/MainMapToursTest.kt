package de.renmeno.mobile.travelsuite.ui.mainMap

import android.graphics.Rect
import android.os.Looper
import android.view.View
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import testing.find
import testing.goOnline
import testing.idleWithClock
import testing.locatedInMunich

@RunWith(RobolectricTestRunner::class)
// A tall screen, so that the sheet lays out each of the places found (their order is random).
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class], qualifiers = "h1600dp")
class MainMapToursTest {
    @Test
    fun thePlaceTabsToursCategoryListsTheTourNearTheLocationInItsSheet() {
        val server = StandInServer.start(8080)
        try {
            // A device online, in Munich, that lets the app use its location.
            goOnline()
            locatedInMunich()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
            main.switchToPage(MainActivityPage.Place)
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = main.currentFragment!!.requireView().findViewById<View>(de.renmeno.tourset.R.id.bottom_sheet)
            val map = main.currentFragment!!.requireView().findViewById<AdacMapView>(de.renmeno.tourset.R.id.map_view)
            // The places found around the location, the map moved to them (a category searches the map's area).
            idleWithClock { sheet.find("Englischer Garten") != null && map.getCurrentMapCenterLocation() != null }

            // A tap on the category: the clickable view that holds its label takes it.
            val tours = sheet.find(main.getString(de.renmeno.tourset.R.string.poi_category_tours))
            generateSequence(tours) { it.parent as? View }.first { it.isClickable }.performClick()
            idleWithClock { sheet.find("Englischer Garten") == null && sheet.find("Isarradweg Thalkirchen") != null }
            // The sheet with the tour rests on the screen.
            assertTrue(sheet.find("Isarradweg Thalkirchen")!!.getGlobalVisibleRect(Rect()))
        } finally {
            server.stop()
        }
    }
}
