/*
 * Drives the main activity under Robolectric to check tab switching, the menu's settings row,
 * subscriptions across pause and resume, and that a rejected consent layer does not come back on
 * the next main screen. Each test builds its own activity with setup(). The main looper is idled
 * after each step so posted fragment transactions and dialog work run before the checks.
 */
package de.renmeno.mobile.travelsuite.ui.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.BookmarkListsFragment
import de.renmeno.mobile.travelsuite.ui.explore.ExploreNearbyFragment
import de.renmeno.mobile.travelsuite.ui.mainMap.MainMapFragment
import de.renmeno.mobile.travelsuite.ui.menu.MenuFragment
import de.renmeno.mobile.travelsuite.ui.setting.SettingActivity
import de.renmeno.mobile.travelsuite.ui.trip.trips.TripsFragment
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A tall screen, so that the whole menu is laid out.
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class], qualifiers = "h1600dp")
class MainScreenTest {
    @Test
    fun theBottomNavigationShowsEachTabAndTheMenuTabOpensTheSettings() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val tabs = listOf(ExploreNearbyFragment::class.java, MainMapFragment::class.java,
            BookmarkListsFragment::class.java, TripsFragment::class.java, MenuFragment::class.java)
        // zip pairs the pages in declaration order with the expected fragments, so the list must
        // follow MainActivityPage's order; zip stops at the shorter of the two.
        for ((page, tab) in MainActivityPage.values().zip(tabs)) {
            main.switchToPage(page)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, main.currentFragment!!.javaClass)
        }

        // The menu's rows (loaded off the main thread) are laid out one under the other.
        val rows = main.currentFragment!!.requireView().findViewById<RecyclerView>(de.renmeno.tourset.R.id.rvItems)
        var settings: View? = null
        // Polls up to 100 times, 50 ms apart (about 5 s), because the rows come from another
        // thread and idling alone may not wait for them; settings stays null if none appears and
        // fails at the !! below.
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            // The settings row is the child whose text view shows the menu_settings string.
            settings = (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { row -> row.findViewById<TextView>(de.renmeno.tourset.R.id.text)?.text == main.getString(de.renmeno.tourset.R.string.menu_settings) }
            if (settings != null) break
            Thread.sleep(50)
        }
        settings!!.performClick()
        // The click must start SettingActivity, read from the next intent the activity's shadow
        // recorded.
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPauseKeepsTheSubscriptionsMadeAtCreate() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Counts the subscriptions held after setup; a pause and resume must neither dispose nor
        // add any, so the count is N before and N after.
        val bound = controller.get().disposables.size()
        assertTrue(bound > 0)
        // Another screen opens over the main screen and closes again.
        controller.pause().resume()
        assertEquals(bound, controller.get().disposables.size())
    }

    @Test
    fun aRejectionIsAChoiceTheNextMainScreenDoesNotAskAgain() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The consent dialog is found by its fragment tag, and pressing its negative button is the
        // rejection.
        val layer = main.supportFragmentManager.findFragmentByTag("consent_layer") as DialogFragment
        (layer.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A second, separate activity: the rejection must be stored where a new instance reads it,
        // so no layer with that tag may appear.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(next.supportFragmentManager.findFragmentByTag("consent_layer"))
    }
}
