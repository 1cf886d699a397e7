/*
 * Renders the season view of a POI's opening hours through setData and checks its text: the date
 * range line, one row per day, and the closed-all-day text. Dates appear as day and month, and the
 * tests below pin down when the year is added. Every expected string is built from the same string
 * resources, so only the filled-in parts are compared.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.resources3.StringIds
import de.renmeno.tourset.R
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.OpeningHourDay
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourDayInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourSeasonInfo
import de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime.LocalDateRange
import de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime.LocalTimeRange
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

@RunWith(RobolectricTestRunner::class)
class PoiDetailsOpeningHourSeasonTest {
    /**
     * A fresh activity for each test instance gives the views a context with resources and a
     * theme.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Each call inflates a new view and fills it; nothing is reused between calls.
     */
    private fun show(info: PoiDetailOpeningHourSeasonInfo) = PoiDetailsOpeningHourSeason(activity).apply { setData(info) }

    /**
     * The first two season fields are left null; open defaults to true, and days defaults to no
     * rows.
     */
    private fun season(start: LocalDate, end: LocalDate, yearly: Boolean, open: Boolean = true, days: List<PoiDetailOpeningHourDayInfo>? = null) =
        PoiDetailOpeningHourSeasonInfo(null, null, open, LocalDateRange(start, end, yearly), days)

    /**
     * Reads a child TextView's text as a String, so it compares equal to getString results.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aSeasonShowsItsRangeAndOneRowPerDay() {
        val days = listOf(
            PoiDetailOpeningHourDayInfo(OpeningHourDay.MONDAY, listOf(LocalTimeRange(LocalTime.of(9, 0), LocalTime.of(12, 0)), LocalTimeRange(LocalTime.of(14, 0), LocalTime.of(18, 0)))),
            PoiDetailOpeningHourDayInfo(OpeningHourDay.TUESDAY, listOf(LocalTimeRange(LocalTime.MIDNIGHT, LocalTime.MIDNIGHT))),
        )
        // Start and end share month and year, so the start shrinks to "01." and only the end
        // carries month and year: 15.06.2026.
        val view = show(season(LocalDate.of(2026, 6, 1), LocalDate.of(2026, 6, 15), yearly = false, days = days))

        assertEquals(activity.getString(StringIds.opening_hour_date_range, "01.", "15.06.2026"), view.text(R.id.primary_text))
        val rows = view.findViewById<LinearLayout>(R.id.ui_season_open_hours)
        // Two day entries give two rows, in the given order.
        assertEquals(2, rows.childCount)
        val monday = rows.getChildAt(0)
        assertEquals(activity.getString(StringIds.weekday_monday), monday.text(R.id.uiDayTitle))
        // Monday's two ranges, 09:00 to 12:00 and 14:00 to 18:00, appear on two separate lines.
        assertEquals(2, monday.text(R.id.uiDayHourRanges).lines().size)
    }

    @Test
    fun datesCarryTheYearOnlyWhereTheSeasonNeedsIt() {
        // a yearly season across months shows day and month on both ends
        assertEquals(activity.getString(StringIds.opening_hour_date_range, "01.04.", "31.10."),
            show(season(LocalDate.of(2026, 4, 1), LocalDate.of(2026, 10, 31), yearly = true)).text(R.id.primary_text))
        // a one-off season across the new year shows the year on both ends
        assertEquals(activity.getString(StringIds.opening_hour_date_range, "20.12.2026", "06.01.2027"),
            show(season(LocalDate.of(2026, 12, 20), LocalDate.of(2027, 1, 6), yearly = false)).text(R.id.primary_text))
        // a yearly single day shows just that day
        assertEquals("24.12.", show(season(LocalDate.of(2026, 12, 24), LocalDate.of(2026, 12, 24), yearly = true)).text(R.id.primary_text))
    }

    @Test
    fun aClosedSeasonMarksAWholeDayAsClosed() {
        // In a season with open false, a midnight-to-midnight range stands for the whole day.
        val closed = listOf(PoiDetailOpeningHourDayInfo(OpeningHourDay.MONDAY, listOf(LocalTimeRange(LocalTime.MIDNIGHT, LocalTime.MIDNIGHT))))
        val view = show(season(LocalDate.of(2026, 1, 1), LocalDate.of(2026, 1, 31), yearly = false, open = false, days = closed))
        val row = view.findViewById<LinearLayout>(R.id.ui_season_open_hours).getChildAt(0)
        assertEquals(activity.getString(StringIds.opening_hour_closed_all_day), row.text(R.id.uiDayHourRanges))
    }
}
