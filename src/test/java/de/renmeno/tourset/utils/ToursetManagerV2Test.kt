/*
 * Checks that a dragged order of the toursets survives being persisted and the list being
 * replaced. The Activity serves only as the context for storing and loading the order.
 */
package de.renmeno.tourset.utils

import android.app.Activity
import de.renmeno.tourset.models.Tourset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToursetManagerV2Test {
    @Test
    fun draggedOrderIsKeptForTheNextListWithNewToursetsLast() {
        val screen = Robolectric.buildActivity(Activity::class.java).get()
        val manager = ToursetManagerV2.getInstance()
        manager.updateToursetList(arrayListOf(Tourset(1), Tourset(2), Tourset(3), Tourset(4)))

        // Moving the first tourset to index 2 turns 1, 2, 3, 4 into 2, 3, 1, 4.
        manager.drag(0, 2)
        manager.persistCurrentOrder(screen)
        manager.updateToursetList(arrayListOf(Tourset(1), Tourset(2), Tourset(3), Tourset(4), Tourset(5)))
        manager.loadOrder(screen)

        // Tourset 5, absent from the stored order, goes to the end.
        assertEquals(listOf(2, 3, 1, 4, 5), manager.toursetsList.map { it.id })
    }
}
