/*
 * Exercises TicketDataEntryViewModel directly on the Robolectric application. setTicketData turns
 * a start option and an optional zip code into a TicketConfirmedData wrapped in MapDataLoaded.
 * monthsOptionsItem offers the formatted first days of this month and the next, plus the count of
 * days in between. Expected values come from LocalDate.now() in the system zone, so they follow
 * the test machine's clock.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.MapEvent.MapDataLoaded
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TicketDataEntryViewModelTest {
    private val viewModel = TicketDataEntryViewModel(RuntimeEnvironment.getApplication())

    @Test
    fun theTicketStartsTodayWithoutADateOrAtMidnightOnTheFirstOfNextMonth() {
        // Today yields a null date, and the zip code is passed through unchanged.
        viewModel.setTicketData(TicketStartDateOption.Today, "10115")
        assertEquals(MapDataLoaded(TicketConfirmedData(null, "10115")), viewModel.ticketConfirmedData.value)

        viewModel.setTicketData(TicketStartDateOption.NextMonth, null)
        // For example, any day of month M gives day 1 of month M+1, turned into a Date at 00:00 in
        // the default zone. The null zip code also stays null.
        val firstOfNextMonth = LocalDate.now().plusMonths(1).withDayOfMonth(1)
        assertEquals(
            MapDataLoaded(TicketConfirmedData(Date.from(firstOfNextMonth.atStartOfDay(ZoneId.systemDefault()).toInstant()), null)),
            viewModel.ticketConfirmedData.value
        )
    }

    @Test
    fun theStartOptionsNameTheFirstOfThisAndOfNextMonthAndTheDaysInBetween() {
        @Suppress("UNCHECKED_CAST")
        val options = (viewModel.monthsOptionsItem.value as MapDataLoaded<TicketMonthsOptionsItem>).data
        val today = LocalDate.now()

        // The first argument is the failure message, so a mismatch prints the actual text. The
        // year of next month differs from this year only in the year's last month.
        assertTrue(options.currentMonthFormatted, options.currentMonthFormatted.startsWith("01. ") && options.currentMonthFormatted.endsWith("${today.year}"))
        assertTrue(options.nextMonthFormatted, options.nextMonthFormatted.startsWith("01. ") && options.nextMonthFormatted.endsWith("${today.plusMonths(1).year}"))
        // whole days left until the first of next month: the days after today
        assertEquals(today.lengthOfMonth() - today.dayOfMonth, options.daysUntilNextMonth)
    }
}
