/*
 * Shows a bottom-sheet dialog where the user picks a trip's start and end day on a CalendarView,
 * with the two choices shown in two text fields. show() creates the fragment, seeds startDate and
 * endDate under their keys and stores the result callback. The calendar listener writes the picked
 * day into whichever field is focused, then moves focus to the other field, so picks alternate
 * between start and end. Both dates live only in the two delegated properties, and every way of
 * closing the dialog ends in onDismiss, which hands their final values to the callback.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.View
import android.widget.CalendarView
import android.widget.EditText
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import app.resources3.DimenIds as DimenIds3
import app.resources3.ViewIds
import app.resources6.DimenIds

import de.renmeno.mobile.travelsuite.databinding.ElementEditTripDatePickerBinding
import app.ui.dialog.BaseBindingDialogFragment

import fragmentargs.argument
import fragmentargs.withArguments

import app.util.ViewUtils

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.sql.Date
import java.util.Locale

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class EditTripDatePicker : BaseBindingDialogFragment(ElementEditTripDatePickerBinding::inflate) {

    private val ui get() = binding as ElementEditTripDatePickerBinding

    /**
     * Both default to null; show() seeds them with withArguments under the same keys, and the
     * calendar listener and the cancel button overwrite them.
     */
    var startDate: LocalDate? by argument(KEY_DATE_START, null as LocalDate?)
    var endDate: LocalDate? by argument(KEY_DATE_END, null as LocalDate?)

    /**
     * Called from the onDismiss override with the final values, which are both null after the
     * cancel button.
     */
    var onDismiss : ((startDate: LocalDate?, endDate: LocalDate?) -> Unit)? = null

    companion object {
        private const val KEY_DATE_START = "KEY_DATE_START"
        private const val KEY_DATE_END = "KEY_DATE_END"
        private const val TRIP_DATE_PICKER_FRAGMENT_TAG = "trip_date_picker"

        fun show(
            fragmentManager: FragmentManager?,
            startDate: LocalDate?,
            endDate: LocalDate?,
            onDismiss : (startDate: LocalDate?, endDate: LocalDate?) -> Unit) {
            // With a null fragmentManager nothing is created and the callback is never called.
            fragmentManager?.let {
                EditTripDatePicker().apply {
                    withArguments(
                        KEY_DATE_START to startDate,
                        KEY_DATE_END to endDate,
                    )
                    this.onDismiss = onDismiss
                }.show(it, TRIP_DATE_PICKER_FRAGMENT_TAG)
            }
        }
    }

    /* Returns null if view element was not found
        The calendar view is added as a single child of calendarViewHolder
    */
    private fun getCalendarView() : CalendarView? {
        return ui.calendarViewHolder.getChildAt(0) as? CalendarView?
    }

    private fun getDate(date : LocalDate?) : String {
        return date?.let {
            // The skeleton of day, abbreviated month and two-digit year is turned into the default
            // locale's preferred order and then applied by the threeten formatter; a null date
            // gives an empty string.
            val nonLocalFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "dMMMyy");
            val formatter = DateTimeFormatter.ofPattern(nonLocalFormat)
            formatter.format(it)
        } ?: ""
    }

    /**
     * Drops the old view's listener, swaps in a fresh CalendarView and attaches the listener
     * again, so any minDate or date set on the old view is lost and must be set again after each
     * call.
     */
    private fun reAddCalendar() {
        getCalendarView()?.setOnDateChangeListener(null)
        with(ui.calendarViewHolder) {
            removeAllViewsInLayout()
            addView(CalendarView(context))
        }

        getCalendarView()?.setOnDateChangeListener { _, year, month, day ->
            if (ui.etTripPoiStartDate.isFocused) {
                // start date field focused: the picked day becomes the start date
                endDate = null
                // CalendarView months are 0-based, so the picked month 0 becomes 1, January.
                // endDate is cleared first so a new start always needs a new end pick.
                startDate = LocalDate.of(year, month + 1, day)
                reAddCalendar()
                // These are applied after reAddCalendar because they must land on the new view,
                // and the minimum keeps end picks from going before the start.
                getCalendarView()?.minDate = startDate.toMillis()
                getCalendarView()?.date = startDate.toMillis()
                // The listener checks isFocused, so focusing the end field makes the next pick set
                // the end date.
                ui.etTripPoiEndDate.focus()
            } else if (ui.etTripPoiEndDate.isFocused) {
                // end date field focused: the picked day becomes the end date
                reAddCalendar()
                endDate = LocalDate.of(year, month + 1, day)
                getCalendarView()?.date = endDate.toMillis()
                // Focus goes back to the start field, so a third pick begins a new range.
                ui.etTripPoiStartDate.focus()
            }
            // This also runs when neither field is focused; then nothing changes except that the
            // texts are refreshed.
            verifyEndDate()
            ui.etTripPoiStartDate.setText(getDate(startDate))
            ui.etTripPoiEndDate.setText(getDate(endDate))
        }
    }

    private fun LocalDate?.toMillis() : Long =
        this?.let {
            // Builds local midnight through the year-minus-1900 and 0-based-month constructor, so
            // year Y and month M become Y-1900 and M-1. A null date gives the current time, so the
            // calendar opens on today.
            Date(it.year-1900, it.monthValue-1, it.dayOfMonth).time
        } ?: System.currentTimeMillis()

    private fun verifyEndDate() {
        val start = startDate
        val end = endDate
        // Only a start strictly after the end moves the end up to the start; equal days stay as a
        // one-day range, and a missing date changes nothing.
        if (start != null && end != null && start.isAfter(end)) {
            endDate = startDate
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The paddings are set again after each configuration change.
        ViewUtils.setPaddings(ui.container, DimenIds.margin_side_default, null)
        ViewUtils.setPaddings(ui.calendarViewHolder, DimenIds3.tripDatePickerCalendarExtraMargin, null)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                // On show the sheet opens fully expanded, and skipCollapsed makes a drag-down hide
                // it without stopping half open.
                findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { layout ->
                    BottomSheetBehavior.from(layout).state = BottomSheetBehavior.STATE_EXPANDED
                    BottomSheetBehavior.from(layout).skipCollapsed = true
                    BottomSheetBehavior.from(layout).isHideable = true
                }
            }
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // super runs first, then the callback gets whatever is picked at that moment.
        this.onDismiss?.invoke(startDate, endDate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reAddCalendar()
        // A start with no end opens as a one-day range.
        if (startDate != null && endDate == null) {
            endDate = startDate
        }
        // The calendar opens on the start day, or on today when there is none.
        getCalendarView()?.date = startDate.toMillis()

        // Posted so it runs after the current setup pass; the inner text field stops taking touch
        // focus, and the start field is focused so the first pick sets the start date.
        ui.etTripPoiStartDate.findViewById<EditText>(ViewIds.etInputText).let { text ->
            text.post {
                text.isFocusableInTouchMode = false
                ui.etTripPoiStartDate.focus()
            }
        }
        ui.etTripPoiEndDate.findViewById<EditText>(ViewIds.etInputText).let { text -> text.post { text.isFocusableInTouchMode = false } }
        ui.uiDateConfirm.confirmCallback = { dismiss() }
        // Cancel clears both dates before dismissing, so the callback receives two nulls.
        ui.uiDateConfirm.cancelCallback = {
            startDate = null
            endDate = null
            dismiss()
        }
        // The checks and text refresh the listener does after each pick also run once on open.
        verifyEndDate()
        ui.etTripPoiStartDate.setText(getDate(startDate))
        ui.etTripPoiEndDate.setText(getDate(endDate))
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // An outside tap and the back key both go to dismiss(), so the callback fires with the
        // current picks; returning true consumes the back key.
        dialog.setOnCancelListener { dismiss() }
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }
}
