/*
 * Robolectric tests of DatePickerActivity. One test checks that the toolbar and the form fields
 * are stacked from top to bottom in the order of use. The other drives the day, start and end
 * fields through real DatePickerDialog and TimePickerDialog instances and follows when the confirm
 * button turns on. That second test shifts the JVM default time zone so that the local clock reads
 * 23:xx, and a finally block restores the original zone even when an assertion fails.
 */
package de.renmeno.mobile.pannenhilfe.ui.datepicker

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DatePickerScreenTest {

    @Test
    fun theToolbarLiesOnTopAndTheFieldsFollowInTheOrderOfUse() {
        // visible() attaches the window, so the views are laid out and their top values are real
        // positions.
        val date = Robolectric.buildActivity(DatePickerActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tops = listOf(R.id.toolbar, R.id.pick_termin_day, R.id.pick_termin_start, R.id.pick_termin_end,
            R.id.pick_termin_info, R.id.pick_termin_button).map { date.findViewById<View>(it).top }
        // Sorting and removing duplicates leaves the list unchanged only if the tops strictly
        // increase in the listed order. So no two views share a top and none is out of order.
        assertEquals(tops.sorted().distinct(), tops)
    }

    @Test
    fun atElevenPmTheNextDayAndATwoHourWindowPickedInTheDialogsTurnTheButtonOn() {
        val zone = TimeZone.getDefault()
        // the JVM's clock reads 23:xx, when the default start lies after 22:00
        val offset = (23 - ZonedDateTime.now(ZoneOffset.UTC).hour + 36) % 24 - 12
        // java.time reads its system zone from TimeZone.getDefault(), so LocalDate.now and the
        // activity's own clock both see the shifted zone.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
        try {
            val date = Robolectric.buildActivity(DatePickerActivity::class.java).setup().visible().get()
            val button = date.findViewById<Button>(R.id.pick_termin_button)
            assertFalse(button.isEnabled)
            // "Tomorrow" is computed in the shifted zone, which is the same zone the activity
            // uses.
            val tomorrow = LocalDate.now().plusDays(1)
            date.findViewById<View>(R.id.pick_termin_day).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
                // DatePickerDialog counts months from 0, while java.time counts them from 1, hence
                // the -1.
                updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            // The helper opens the field's time dialog, sets the time, and confirms it with the
            // positive button, as a user would.
            fun pickTime(field: Int, hour: Int, minute: Int) {
                date.findViewById<View>(field).performClick()
                (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
                    updateTime(hour, minute)
                    getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                }
            }
            pickTime(R.id.pick_termin_start, 10, 0)
            pickTime(R.id.pick_termin_end, 12, 0)
            shadowOf(Looper.getMainLooper()).idle()
            // The day is shown zero-padded as day.month.year, so day 5 of month 3 reads "05.03."
            // followed by the year.
            assertEquals(listOf("%02d.%02d.%d".format(tomorrow.dayOfMonth, tomorrow.monthValue, tomorrow.year), "10:00", "12:00"),
                listOf(R.id.pick_termin_day, R.id.pick_termin_start, R.id.pick_termin_end).map { date.findViewById<EditText>(it).text.toString() })
            assertTrue(button.isEnabled)
            // a 30-minute window is too short
            pickTime(R.id.pick_termin_end, 10, 30)
            assertFalse(button.isEnabled)
            // a window that ends at midnight ends on the next day
            pickTime(R.id.pick_termin_start, 22, 0)
            pickTime(R.id.pick_termin_end, 0, 0)
            // 22:00 to 00:00 counts as two hours, enough to turn the button back on.
            assertTrue(button.isEnabled)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
