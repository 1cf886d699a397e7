package de.renmeno.mobile.travelsuite.ui.shared.elements

import de.renmeno.mobile.travelsuite.data.filters.TourFilterType
import de.renmeno.mobile.travelsuite.data.filters.TourTypeFilterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TourFilterBarItemTest {

    private fun bar(tours: Int, vararg types: TourFilterType, loading: Boolean = false) =
        TourFilterBarItem(listOf(TourTypeFilterItem(types.toList())), tours, loading)

    @Test
    fun theFilterBarIsOneRowWhoseContentFollowsTheTourCountAndTheChosenTourTypes() {
        val shown = bar(12, TourFilterType.BIKE, TourFilterType.CLIMBING)

        // any two filter bars stand for the same row
        assertEquals(shown, bar(3, TourFilterType.WINTER))
        // loading alone does not change what the bar shows
        assertTrue(shown isContentSame bar(12, TourFilterType.BIKE, TourFilterType.CLIMBING, loading = true))
        // another tour count or another number of chosen tour types does
        assertFalse(shown isContentSame bar(13, TourFilterType.BIKE, TourFilterType.CLIMBING))
        assertFalse(shown isContentSame bar(12, TourFilterType.BIKE))
        assertFalse(shown isContentSame TourFilterBarItem(emptyList(), 12))
    }
}
