package common.app.feature.presentation.screens.datepicker

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.EditText
import common.app.feature.data.appointment.TimeSelection
import de.renmeno.mobile.pannenhilfe.ui.datepicker.DatePickerActivity
import de.renmeno.mobile.travelsuite.util.time.LocalTimeRange
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/** Picks the day in a date dialog: the screen's selection moves to that day, its start to its time on it and its end to its time after the start. */
class DateClickListener(private val activity: DatePickerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val field = v as EditText
        val day = runCatching { LocalDate.parse(field.text, activity.dateFormatter) }.getOrDefault(LocalDate.now())
        DatePickerDialog(activity, { _, year, month, dayOfMonth ->
            activity.timeSelection.run {
                today = LocalDate.of(year, month + 1, dayOfMonth)
                startTime = today.atTime(startTime.toLocalTime())
                endTime = endAt(endTime.toLocalTime())
            }
            activity.updateViews()
        }, day.year, day.monthValue - 1, day.dayOfMonth).show()
    }
}

/** Picks a time of day in a time dialog and [set]s it, on the selection's day, into the screen's selection; the end's goes to its time after the start. */
open class TimeClickListener(
    private val activity: DatePickerActivity,
    private val set: TimeSelection.(LocalDateTime) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        val field = v as EditText
        val time = runCatching { LocalTime.parse(field.text) }.getOrDefault(LocalTime.now())
        TimePickerDialog(activity, { _, hour, minute ->
            activity.timeSelection.run { set(today.atTime(hour, minute)) }
            activity.updateViews()
        }, time.hour, time.minute, true).show()
    }
}

class StartTimeClickListener(activity: DatePickerActivity) : TimeClickListener(activity, { startTime = it })

class EndTimeClickListener(activity: DatePickerActivity) : TimeClickListener(activity, { endTime = endAt(it.toLocalTime()) })

/**
 * Goes on with the flow, handing on the picked window's start and end (ISO local date-times)
 * under EXTRA_TIME_WINDOW_START and EXTRA_TIME_WINDOW_END.
 */
class ConfirmClickListener(private val activity: DatePickerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.flowControl?.proceed(activity,
            "EXTRA_TIME_WINDOW_START" to activity.timeSelection.startTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
            "EXTRA_TIME_WINDOW_END" to activity.timeSelection.endTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
    }
}

/** The end at [time]: on the start's day, or on the day after when [time] is not after the start's time of day. */
private fun TimeSelection.endAt(time: LocalTime): LocalDateTime =
    LocalTimeRange(startTime.toLocalTime(), time).endTimeForDate(startTime.toLocalDate())
