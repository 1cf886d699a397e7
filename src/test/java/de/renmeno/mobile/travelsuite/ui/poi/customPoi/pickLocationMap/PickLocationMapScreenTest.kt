/*
 * Starts the location picker through its bookmark-list entry point on a bare host, replays the
 * recorded intent to build the picker, and checks it has not finished itself once the main looper
 * is idle.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class])
class PickLocationMapScreenTest {
    @Test
    fun aBookmarkListOpensTheLocationPickerForANewCustomPoi() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PickLocationMapActivity.showFromBookmarkList(host, PickLocationMapActivity.Args.AddToBookmarkList("favourites"))
        val picker = Robolectric.buildActivity(PickLocationMapActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Idling first lets any posted finish() run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        // It reads what it is picked for (the bookmark list) and stays open on its map.
        assertFalse(picker.isFinishing)
    }
}
