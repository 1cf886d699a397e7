package de.renmeno.mobile.travelsuite.ui.mainMap

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import de.renmeno.coreui.coachmarks.CoachmarkActivity
import androidx.appcompat.widget.ContentFrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi.AddCustomPoiFragment
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.coordinatorLayout.behaviours.getCurrentHeight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import standin.StandInServer
import testing.find
import testing.goOnline
import testing.idleWithClock
import testing.locatedInMunich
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
            val message = root.find(coachmark.getString(de.renmeno.tourset.R.string.coachmark_map_long_press))!!
            val confirm = root.find(coachmark.getString(de.renmeno.tourset.R.string.core_couchmark_button_text_confirm))!!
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

    @Test
    // The runner's screen, on which the README's point shows Marienplatz 1.
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun afterACustomPoiIsSavedTheCollapsedSheetLeavesTheMapWhereALongPressOpensTheAddSheetAgain() {
        val server = StandInServer.start(8080)
        try {
            goOnline()
            locatedInMunich()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
            main.switchToPage(MainActivityPage.Place)
            val map = main.currentFragment!!.requireView().findViewById<AdacMapView>(de.renmeno.tourset.R.id.map_view)
            val sheet = main.currentFragment!!.requireView().findViewById<ViewGroup>(de.renmeno.tourset.R.id.bottom_sheet)
            idleWithClock { map.getCurrentMapCenterLocation() != null }
            fun addSheet() = main.supportFragmentManager.fragments.filterIsInstance<AddCustomPoiFragment>().firstOrNull()
            // The README's long press at Marienplatz 1: the add sheet with its address; its bookmark button opens the edit screen, which saves.
            hold(main.window.decorView, map, 190f, 209.4f)
            idleWithClock { addSheet()?.view?.findViewById<TextView>(de.renmeno.tourset.R.id.custom_poi_address)?.text?.isNotEmpty() == true }
            addSheet()!!.requireView().findViewById<View>(de.renmeno.tourset.R.id.custom_bookmark_button).performClick()
            val edit = shadowOf(main).nextStartedActivityForResult.intent
            shadowOf(main).receiveResult(edit, Activity.RESULT_OK, Intent())
            @Suppress("UNCHECKED_CAST")
            val behavior = (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as AdacBottomSheetBehavior<ViewGroup>
            idleWithClock { addSheet() == null && behavior.state == AdacBottomSheetBehavior.STATE_COLLAPSED }
            // The collapsed sheet (its handle and category bar) lies below the point.
            assertTrue(sheet.top > 209.4f * main.resources.displayMetrics.density)

            // Again at the same point: the map under it takes the long press, and the add sheet opens.
            hold(main.window.decorView, map, 190f, 209.4f)
            idleWithClock { addSheet() != null }
        } finally {
            server.stop()
        }
    }

    /** A long press at x,y dp of [view], dispatched to its window's [root]: down, held past the long-press timeout, up. */
    private fun hold(root: View, view: View, x: Float, y: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val density = view.resources.displayMetrics.density
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x * density, at[1] + y * density, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + x * density, at[1] + y * density, 0))
    }
}
