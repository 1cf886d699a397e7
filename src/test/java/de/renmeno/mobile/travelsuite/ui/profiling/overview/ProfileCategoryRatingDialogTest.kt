/*
 * Shows the category rating dialog over the profiling overview screen and checks its seek bar once
 * laid out. The dialog gets an E2 weighting of 50, which should set the bar's progress to 2, and
 * the bar must be wide enough for its levels.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview

import android.widget.SeekBar
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.profiling.overview.elements.ProfilingCategoryWeighting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class ProfileCategoryRatingDialogTest {

    @Test
    fun theLevelDialogShowsItsLevelBarWideEnoughToAimALevel() {
        val activity = Robolectric.buildActivity(ProfilingOverviewActivity::class.java).setup().visible().get()
        val dialog = ProfileCategoryRatingDialog.newInstance(ProfilingCategoryWeighting(ProfilingCategory.E2, 50))
        dialog.show(activity.supportFragmentManager, null)
        // The dialog's view exists only after the fragment transaction has run, and the bar's
        // width is 0 until the first layout pass, so the test waits on isLaidOut.
        idleUntil { dialog.view?.findViewById<SeekBar>(de.renmeno.mobile.travelsuite.R.id.seekBar)?.isLaidOut == true }
        val bar = dialog.requireView().findViewById<SeekBar>(de.renmeno.mobile.travelsuite.R.id.seekBar)
        // A weighting of 50 lands on progress 2.
        assertEquals(2, bar.progress)
        // Five levels on the bar, each at least 40 dp apart.
        assertTrue(bar.width >= 200 * activity.resources.displayMetrics.density)
    }
}
