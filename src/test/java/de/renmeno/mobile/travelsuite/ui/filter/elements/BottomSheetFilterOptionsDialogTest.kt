/*
 * Shows BottomSheetFilterOptionsDialog on ProfilingOverviewActivity, then recreates the activity
 * and checks that the sheet is gone afterwards. The main looper is idled after each step, so
 * fragment transactions have committed before the fragment manager is queried by the bottomSheet
 * tag.
 */
package de.renmeno.mobile.travelsuite.ui.filter.elements

import android.os.Looper
import de.renmeno.mobile.travelsuite.data.filters.model.CampingPoiTypeFilter
import de.renmeno.mobile.travelsuite.data.filters.model.CampingPoiTypeOption
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomSheetFilterOptionsDialogTest {

    @Test
    fun aSheetOpenWhileItsScreenIsRecreatedClosesRatherThanTakeAChoiceNobodyHears() {
        // any screen of the app's graph hosts the sheet
        val screen = Robolectric.buildActivity(ProfilingOverviewActivity::class.java).setup()
        // The sheet is shown with the default camping type filter, 3 and two empty callbacks.
        BottomSheetFilterOptionsDialog.show<CampingPoiTypeOption, CampingPoiTypeFilter>(
            screen.get().supportFragmentManager, CampingPoiTypeFilter.DEFAULT, 3, {}, {})
        // The show transaction is committed only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("bottomSheet"))

        // e.g. the device rotates: the sheet comes back from its arguments, without the callbacks
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation no fragment is left under the tag, so the sheet closed itself instead
        // of being restored.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("bottomSheet"))
    }
}
