package de.renmeno.mobile.travelsuite.ui.mainMap

import android.os.Looper
import androidx.appcompat.widget.ContentFrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.coordinatorLayout.behaviours.getCurrentHeight
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class])
class MainMapScreenTest {
    @Test
    fun thePlaceMapsSheetInItsInitialStateCoversPartOfTheMap() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.switchToPage(MainActivityPage.Place)
        shadowOf(Looper.getMainLooper()).idle()

        // The map's bottom inset for a search is the sheet's current height: it must leave part of the map uncovered.
        val sheet = main.currentFragment!!.requireView().findViewById<ContentFrameLayout>(de.renmeno.tourset.R.id.bottom_sheet)
        @Suppress("UNCHECKED_CAST")
        val behavior = (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as AdacBottomSheetBehavior<ContentFrameLayout>
        assertTrue(behavior.parentHeight > 0)
        assertTrue(behavior.getCurrentHeight() in 1 until behavior.parentHeight)
    }
}
