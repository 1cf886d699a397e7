/*
 * Turns an opening status and the time of its next change into one localized line of text for a
 * POI. The day, time and date patterns are read from string resources and bound to the locale
 * returned by Logger.getLocale, so wording and format follow the app's resources. The status picks
 * the message template, and for a closed POI the number of days until the next change picks how
 * much of the date is shown. Equality and hashing use only status and nextChange, so two instances
 * that differ only in affectedByHolidays count as equal.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import android.content.Context

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.OpenStatus

import java.io.Serializable

import app.resources3.StringIds
import app.navigation.progress.Logger

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Model that holds information whether a [PoiEntry] is open at a given time and when it changes next
 *
 * @property status The open status of the POI (open or closed)
 * @property nextChange When the [status] if ending and the POI opens or closes
 */
data class OpeningStatusInfo(
    val status: OpenStatus,
    val nextChange: LocalDateTime,
    val affectedByHolidays: Boolean
) : Serializable {

    /**
     * Provides a nicely formatted string, e.g. Offen bis 10:00 Uhr
     */
    fun getStatusChangeString(context: Context): String {
        // Each formatter is rebuilt on every call, because the pattern and locale come from the
        // given context.
        val dayFormatter = DateTimeFormatter.ofPattern(context.getString(StringIds.poiInfo_day_format))
            .withLocale(Logger.getLocale(context))
        val timeFormatter = DateTimeFormatter.ofPattern(context.getString(StringIds.poiInfo_time_format))
            .withLocale(Logger.getLocale(context))
        val dateFormatter = DateTimeFormatter.ofPattern(context.getString(StringIds.poiInfo_date_format))
            .withLocale(Logger.getLocale(context))

        return when (this.status) {
            OpenStatus.OPEN -> {
                context.getString(
                    StringIds.poiInfo_openingHours_format_closesAt,
                    nextChange.format(timeFormatter)
                )
            }
            OpenStatus.CLOSED -> {
                // LocalDate.now() reads the device's default clock and time zone, so the message
                // for the same instance changes as days pass.
                val today = LocalDate.now()

                // If the next change falls on today's date, the shorter "opens today at" message
                // with only the time is used.
                if (today.isEqual(nextChange.toLocalDate())) {
                    context.getString(
                        StringIds.poiInfo_openingHours_format_opensAt_today,
                        nextChange.format(timeFormatter)
                    )
                } else if (today.until(nextChange.toLocalDate(), ChronoUnit.DAYS) < 6) {
                    // ChronoUnit.DAYS counts whole days between the two dates. For example, today
                    // Monday and reopening Thursday gives 3, so weekday and time are shown.
                    context.getString(
                        StringIds.poiInfo_openingHours_format_opensAt_otherDay,
                        nextChange.format(dayFormatter),
                        nextChange.format(timeFormatter)
                    )
                } else {
                    // Reached at 6 days or more, e.g. reopening next Monday seen from this Monday
                    // (7 days), where only the full date is shown and no time.
                    context.getString(
                        StringIds.poiInfo_openingHours_format_opensAt_otherDay_moreThan6Days,
                        nextChange.format(dateFormatter)
                    )
                }
            }
            OpenStatus.OPENING -> {
                // This reuses the "opens today" template, and the date of nextChange is not
                // checked.
                context.getString(
                    StringIds.poiInfo_openingHours_format_opensAt_today,
                    nextChange.format(timeFormatter)
                )
            }
            // This state produces no text at all.
            OpenStatus.TEMPORARY_CLOSED -> {
                ""
            }
            OpenStatus.CLOSING -> {
                context.getString(
                    StringIds.poiInfo_openingHours_format_openTil,
                    nextChange.format(timeFormatter)
                )
            }
            OpenStatus.UNKNOWN, OpenStatus.CONFLICT -> {
                // Both states share one message that says no opening information is available.
                context.getString(
                    StringIds.opening_hour_no_info
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is OpeningStatusInfo) {
            // affectedByHolidays is left out of the comparison.
            return (status == other.status && nextChange == other.nextChange)
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Adds the hashes of the same two fields used by equals, which keeps equal objects hashing
        // alike.
        return status.hashCode() + nextChange.hashCode()
    }
}
