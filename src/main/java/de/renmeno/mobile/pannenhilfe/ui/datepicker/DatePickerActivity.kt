/*
 * Lets the user pick a day plus a start and end time, held in a TimeSelection that the date,
 * start, end and confirm click listeners reach through this activity. onCreate initialises the
 * selection from the current time and calls updateViews. updateViews writes the three fields and
 * enables the confirm button only when the selection passes every range and minute check. A screen
 * event is tracked each time the activity starts.
 */
package de.renmeno.mobile.pannenhilfe.ui.datepicker

import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import common.app.feature.data.appointment.TimeSelection
import app.common.core.tracking.analytics.AnalyticsTracker
import common.app.feature.presentation.screens.datepicker.ConfirmClickListener
import common.app.feature.presentation.screens.datepicker.DateClickListener
import common.app.feature.presentation.screens.datepicker.EndTimeClickListener
import common.app.feature.presentation.screens.datepicker.StartTimeClickListener
import de.renmeno.coreui.extras.FlowControl
import de.renmeno.mobile.core.AppDataParcel
import de.renmeno.mobile.pannenhilfecomponent.R
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import extensions.extra
import util.android.ext.ui.view.trackEvent

class DatePickerActivity : BaseActivity(R.layout.activity_date_picker) {

    /**
     * Both properties are delegated to intent extras under the given keys; neither is read in this
     * file.
     */
    var flowControl: FlowControl? by extra("EXTRA_FLOW_CONTROL")

    var appData: AppDataParcel? by extra("EXTRA_APP_DATA")

    /**
     * Formats the day as two-digit day, two-digit month and four-digit year joined by dots.
     */
    val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    /**
     * Shared mutable state, set in onCreate and reachable by the click listeners through this
     * activity.
     */
    val timeSelection = TimeSelection()

    /**
     * Renders and validates in one pass. The button is enabled only if the day is not past, start
     * is not before defaultStart(), start leaves at least minDuration before the next midnight,
     * end is not before defaultEnd(), end is within the capped span after start, and both minutes
     * are in ALLOWED_MINUTES.
     */
    fun updateViews() {
        findViewById<EditText>(R.id.pick_termin_day).setText(
            timeSelection.today.format(dateFormatter))
        findViewById<EditText>(R.id.pick_termin_start).setText(
            timeSelection.startTime.toLocalTime().toString())
        findViewById<EditText>(R.id.pick_termin_end).setText(
            timeSelection.endTime.toLocalTime().toString())

        // The end cap is start plus maxDuration, trimmed by any part past midnight. With a start
        // of 22:00 and a four-hour maxDuration, the sum is 02:00, two hours past midnight, so end
        // may be at most 00:00. Only the day-of-month field is compared.
        findViewById<Button>(R.id.pick_termin_button).isEnabled =
            if (!timeSelection.today.isBefore(timeSelection.now.toLocalDate()) &&
                !timeSelection.startTime.isBefore(timeSelection.defaultStart()) &&
                !timeSelection.startTime.isAfter(timeSelection.today.plusDays(1L).atStartOfDay().minus(timeSelection.minDuration)) &&
                !timeSelection.endTime.isBefore(timeSelection.defaultEnd()) &&
                !timeSelection.endTime.isAfter(timeSelection.startTime.plus(
                    when {
                        // the maximum duration must not reach into the next day
                        timeSelection.startTime.dayOfMonth != timeSelection.startTime
                            .plus(timeSelection.maxDuration).dayOfMonth ->
                            timeSelection.maxDuration.minus(Duration.between(
                                timeSelection.startTime.plus(timeSelection.maxDuration).toLocalDate().atStartOfDay(),
                                timeSelection.startTime.plus(timeSelection.maxDuration)
                            ))
                        else -> timeSelection.maxDuration
                    }
                )) && (
                    TimeSelection.ALLOWED_MINUTES.contains(timeSelection.startTime.toLocalTime().minute) &&
                        TimeSelection.ALLOWED_MINUTES.contains(timeSelection.endTime.toLocalTime().minute)
                    )
            ) {
                true
            } else {
                false
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.pick_termin_info).text = Html.fromHtml(
            getString(R.string.pannenhilfe_date_selection_label_explanation)
        )

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
        }

        // now is set first because today is taken from it; startTime and endTime come from the
        // defaults, and updateViews reads all four.
        timeSelection.run {
            now = LocalDateTime.now()
            today = now.toLocalDate()
            startTime = defaultStart()
            endTime = defaultEnd()
        }

        updateViews()

        findViewById<EditText>(R.id.pick_termin_day).setOnClickListener(
            DateClickListener(this)
        )
        findViewById<EditText>(R.id.pick_termin_start).setOnClickListener(
            StartTimeClickListener(this)
        )
        findViewById<EditText>(R.id.pick_termin_end).setOnClickListener(
            EndTimeClickListener(this)
        )
        // clipToOutline clips the button's drawing to its view outline.
        findViewById<Button>(R.id.pick_termin_button).run {
            setOnClickListener(ConfirmClickListener(this@DatePickerActivity))
            // loaded but not displayed
            getString(
                R.string.pannenhilfe_request_summary_toast_call_not_supported_error_android
            )
            clipToOutline = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the screen records the event again, not only on
        // first creation.
        trackEvent(AnalyticsTracker, this, "appph.android.terminwunsch")
    }
}
