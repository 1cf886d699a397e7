/*
 * Prepares the ticket start-date choice. On creation it computes, once, the formatted first day of
 * the current month, the whole days left until next month and the formatted start of next month,
 * then publishes them through monthsOptionsItem. When the user picks an option, setTicketData
 * publishes the resulting TicketConfirmedData through ticketConfirmedData. Both flows start as
 * MapIdle and are exposed read-only.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry

import android.app.Application
import androidx.lifecycle.ViewModel
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import state.MapEvent.MapIdle
import state.MapEvent.MapDataLoaded
import state.MapEvent.MapLoading
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

class TicketDataEntryViewModel(
    private val app: Application
) : ViewModel() {

    /**
     * Gives day, full month name and year in the locale from LocalizationHelper. Both dates in the
     * options item use it.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd. MMMM yyyy", LocalizationHelper.getLocale(app))

    private val _monthsOptionsItem = MutableStateFlow<Any>(MapIdle)
    val monthsOptionsItem: StateFlow<Any> = _monthsOptionsItem.asStateFlow()

    private val _ticketConfirmedData = MutableStateFlow<Any>(MapIdle)
    val ticketConfirmedData: StateFlow<Any> = _ticketConfirmedData.asStateFlow()

    init {
        // init runs synchronously, so a collector that subscribes after construction sees only the
        // loaded value.
        _monthsOptionsItem.value = MapLoading()

        // Because of the first day, formattedToday shows the start of the month, not the actual
        // current day.
        val today = LocalDate.now().withDayOfMonth(1) // use first day of month
        val formattedToday = today.format(dateFormatter)
        val startOfNextMonth = today.plusMonths(1).atStartOfDay()
        val formattedNextMonth = startOfNextMonth.format(dateFormatter)

        val now = LocalDateTime.now()
        // Measured between local date-times with no zone, and toDays truncates. At 10:00 on the
        // 15th of a 30-day month, 15 days 14 hours remain, so daysLeft is 15.
        val timeRemaining = Duration.between(now, startOfNextMonth)
        val daysLeft = timeRemaining.toDays()

        val monthsOptionsItem = TicketMonthsOptionsItem(
            formattedToday, daysLeft.toInt(), formattedNextMonth
        )
        _monthsOptionsItem.value = MapDataLoaded(monthsOptionsItem)
    }

    fun setTicketData(ticketStartDateOption: TicketStartDateOption, legacyZipCode: String?) {
        _ticketConfirmedData.value = MapDataLoaded(
            when (ticketStartDateOption) {
                // Today leaves the start date null, as TicketConfirmedData expects it to be set
                // only for a later start.
                TicketStartDateOption.Today -> TicketConfirmedData(
                    ticketActivationStartDate = null,
                    legacyZipCode = legacyZipCode
                )
                // Midnight on the first of next month in the device time zone, converted to a
                // Date.
                TicketStartDateOption.NextMonth -> TicketConfirmedData(
                    ticketActivationStartDate = Date.from(
                        LocalDate.now().plusMonths(1)
                            .withDayOfMonth(1)
                            .atStartOfDay(ZoneId.systemDefault()).toInstant()
                    ),
                    legacyZipCode = legacyZipCode
                )
            }
        )
    }

}
