/*
 * Checks that RecentToursetHelper keeps recently opened toursets most recent first without
 * duplicates, and takes each tourset's update flag from the list held by ToursetManagerV2 rather
 * than from the object passed in.
 */
package de.renmeno.tourset.utils

import de.renmeno.tourset.models.Tourset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecentToursetHelperTest {
    @Test
    fun reopenedToursetMovesToTheFrontAndShowsItsUpdate() {
        val context = RuntimeEnvironment.getApplication()
        // The toursets passed below carry no update flag; only this shared list marks tourset 2 as
        // updated.
        ToursetManagerV2.getInstance().updateToursetList(arrayListOf(Tourset(1), Tourset(2).apply { hasUpdate = true }))

        RecentToursetHelper.addToursetToRecent(context, Tourset(1))
        RecentToursetHelper.addToursetToRecent(context, Tourset(2))
        // Reopening tourset 1 moves it ahead of 2 instead of adding it again, giving 1, 2.
        RecentToursetHelper.addToursetToRecent(context, Tourset(1))

        val recent = RecentToursetHelper.getRecentToursets(context)
        assertEquals(listOf(1 to false, 2 to true), recent.map { it.id to it.hasUpdate })

        RecentToursetHelper.removeTourset(context, Tourset(1))
        assertEquals(listOf(2), RecentToursetHelper.getRecentToursets(context).map { it.id })
    }
}
