package common.app.feature.presentation.screens.datepicker

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.EditText
import de.renmeno.mobile.pannenhilfe.ui.datepicker.DatePickerActivity
import de.renmeno.tourset.R
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/** Picks the day in a date dialog and writes it into the day field. */
class DateClickListener(private val activity: DatePickerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val field = v as EditText
        val day = runCatching { LocalDate.parse(field.text, activity.dateFormatter) }.getOrDefault(LocalDate.now())
        DatePickerDialog(activity, { _, year, month, dayOfMonth ->
            field.setText(LocalDate.of(year, month + 1, dayOfMonth).format(activity.dateFormatter))
        }, day.year, day.monthValue - 1, day.dayOfMonth).show()
    }
}

/** Picks a time of day in a time dialog and writes it into the clicked field. */
open class TimeClickListener(private val activity: DatePickerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val field = v as EditText
        val time = runCatching { LocalTime.parse(field.text) }.getOrDefault(LocalTime.now())
        TimePickerDialog(activity, { _, hour, minute -> field.setText(LocalTime.of(hour, minute).toString()) },
            time.hour, time.minute, true).show()
    }
}

class StartTimeClickListener(activity: DatePickerActivity) : TimeClickListener(activity)

class EndTimeClickListener(activity: DatePickerActivity) : TimeClickListener(activity)

/**
 * Goes on with the flow, handing on the picked window's start and end (ISO local date-times)
 * under EXTRA_TIME_WINDOW_START and EXTRA_TIME_WINDOW_END.
 */
class ConfirmClickListener(private val activity: DatePickerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val day = LocalDate.parse(activity.findViewById<EditText>(R.id.pick_termin_day).text, activity.dateFormatter)
        fun at(field: Int) = day.atTime(LocalTime.parse(activity.findViewById<EditText>(field).text)).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        activity.flowControl?.proceed(activity,
            "EXTRA_TIME_WINDOW_START" to at(R.id.pick_termin_start),
            "EXTRA_TIME_WINDOW_END" to at(R.id.pick_termin_end))
    }
}
