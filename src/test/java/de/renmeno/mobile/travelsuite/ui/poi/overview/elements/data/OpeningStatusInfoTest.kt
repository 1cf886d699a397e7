/*
 * Builds OpeningStatusInfo for a status and a change time some days from today, and checks which
 * text getStatusChangeString picks. An OPEN status today gives the closing time. A CLOSED status
 * today gives the opening time. Three days ahead gives the German weekday with the time, and six
 * days ahead gives a dd.MM.yyyy date. A temporary closure gives an empty string.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import android.content.Context
import app.resources3.StringIds
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.OpenStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class OpeningStatusInfoTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val today = LocalDate.now()

    /**
     * The change time is today plus daysAhead, at hour:minute.
     */
    private fun text(status: OpenStatus, daysAhead: Long, hour: Int, minute: Int) =
        OpeningStatusInfo(status, today.plusDays(daysAhead).atTime(hour, minute), false).getStatusChangeString(context)

    @Test
    fun theNextChangeIsShownByHowFarAwayItIs() {
        assertEquals(context.getString(StringIds.poiInfo_openingHours_format_closesAt, "18:30"), text(OpenStatus.OPEN, 0, 18, 30))
        assertEquals(context.getString(StringIds.poiInfo_openingHours_format_opensAt_today, "09:05"), text(OpenStatus.CLOSED, 0, 9, 5))

        // The expected weekday is the full German name of the day three days from today.
        val weekday = today.plusDays(3).dayOfWeek.getDisplayName(TextStyle.FULL, Locale.GERMANY)
        assertEquals(context.getString(StringIds.poiInfo_openingHours_format_opensAt_otherDay, weekday, "10:00"), text(OpenStatus.CLOSED, 3, 10, 0))

        val later = today.plusDays(6)
        // Day and month are zero-padded and joined by dots, so the 6th of April becomes "06.04."
        // followed by the year.
        val date = "%02d.%02d.%d".format(later.dayOfMonth, later.monthValue, later.year)
        assertEquals(context.getString(StringIds.poiInfo_openingHours_format_opensAt_otherDay_moreThan6Days, date), text(OpenStatus.CLOSED, 6, 8, 0))

        assertEquals("", text(OpenStatus.TEMPORARY_CLOSED, 0, 0, 0))
    }
}
