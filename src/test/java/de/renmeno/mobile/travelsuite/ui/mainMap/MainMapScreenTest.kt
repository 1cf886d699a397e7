package de.renmeno.mobile.travelsuite.ui.mainMap

import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.renmeno.coreui.coachmarks.CoachmarkActivity
import androidx.appcompat.widget.ContentFrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.coordinatorLayout.behaviours.getCurrentHeight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import standin.StandInServer
import testing.tapMiddle

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class])
class MainMapScreenTest {
    /** The main screen switched to its Place tab. */
    private fun placeTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.switchToPage(MainActivityPage.Place)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun thePlaceMapsSheetInItsInitialStateCoversPartOfTheMap() {
        val main = placeTab()

        // The map's bottom inset for a search is the sheet's current height: it must leave part of the map uncovered.
        val sheet = main.currentFragment!!.requireView().findViewById<ContentFrameLayout>(de.renmeno.tourset.R.id.bottom_sheet)
        @Suppress("UNCHECKED_CAST")
        val behavior = (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as AdacBottomSheetBehavior<ContentFrameLayout>
        assertTrue(behavior.parentHeight > 0)
        assertTrue(behavior.getCurrentHeight() in 1 until behavior.parentHeight)
    }

    @Test
    fun thePlaceSearchBarShowsItsPlaceholderWithItsButtonsAndFieldAboveItsBackground() {
        val main = placeTab()

        val bar = main.currentFragment!!.requireView().findViewById<View>(de.renmeno.tourset.R.id.poi_search)
        assertEquals(main.getString(de.renmeno.tourset.R.string.search_textfield_placeholder), bar.findViewById<TextView>(de.renmeno.tourset.R.id.searchTextView).hint.toString())
        // The field and buttons' frame follows the background in the bar and draws above it unless the background lies higher.
        assertTrue(bar.findViewById<View>(de.renmeno.tourset.R.id.topView).z >= bar.findViewById<View>(de.renmeno.tourset.R.id.anchoredBackground).z)
    }

    @Test
    fun thePlaceMapsLongPressCoachmarkShowsItsCardOnScreenAndAConfirmTapClosesIt() {
        val server = StandInServer.start(8080)
        try {
            // The Place tab shows its map only online.
            goOnline()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.switchToPage(MainActivityPage.Place)
            var started: Intent? = null
            for (attempt in 1..300) {
                // The clock moves on, so the map's layout pass (on a frame) runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                started = shadowOf(main).nextStartedActivity
                if (started?.component?.className == CoachmarkActivity::class.java.name) break
                Thread.sleep(50)
            }
            assertEquals(CoachmarkActivity::class.java.name, started?.component?.className)

            // The coachmark's card (its message and confirm text) lies whole on the screen.
            val coachmark = Robolectric.buildActivity(CoachmarkActivity::class.java, started).setup().get()
            val root = coachmark.window.decorView
            val message = textView(root, coachmark.getString(de.renmeno.tourset.R.string.coachmark_map_long_press))!!
            val confirm = textView(root, coachmark.getString(de.renmeno.tourset.R.string.core_couchmark_button_text_confirm))!!
            for (text in listOf(message, confirm)) {
                val shown = Rect()
                assertTrue(text.getGlobalVisibleRect(shown) && shown.height() == text.height && shown.width() == text.width)
            }
            // A tap on the confirm text closes the coachmark.
            tapMiddle(root, confirm)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(coachmark.isFinishing)
        } finally {
            server.stop()
        }
    }

    private fun textView(view: View, text: String): TextView? =
        if (view is TextView && view.text.toString() == text) view
        else (0 until ((view as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { textView((view as ViewGroup).getChildAt(it), text) }
}

/** A device on a network with validated internet: its default network has it, and the registered network callbacks hear so. */
internal fun goOnline() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val online = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, online) }
}
