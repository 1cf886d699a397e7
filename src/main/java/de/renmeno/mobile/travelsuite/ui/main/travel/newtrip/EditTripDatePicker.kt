/*
 * Shows a bottom sheet where the user picks a trip's start and end dates from one CalendarView
 * shared by two text fields. The field that has focus decides which date a calendar tap sets.
 * Clicking a field focuses it, swaps in a fresh calendar and positions it. Both dates live in the
 * fragment arguments through the delegated properties, and verifyEndDate keeps the end from
 * falling before the start. Each dismissal hands the current pair to the onDismiss callback; the
 * cancel button first clears both to null.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel.newtrip

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters.BottomSheetConfirmationView
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.AdacEditText
import de.renmeno.mobile.travelsuite.util.extensions.setPaddingDimen

import fragmentargs.argument
import arguments.withArgs

import java.sql.Date
import java.util.Locale

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class EditTripDatePicker : BottomSheetDialogFragment() {

	/**
	 * Looked up on each access because reAddCalendar replaces the calendar. Null when the holder
	 * is missing or its first child is not a CalendarView.
	 */
	val calendarView: CalendarView?
		get() {
			val container = requireView().findViewById<LinearLayout?>(R.id.calendarViewHolder)
			return container?.getChildAt(0) as? CalendarView
		}

	/**
	 * Formats with the locale's best pattern for day, abbreviated month and two-digit year. A null
	 * date gives an empty string, which leaves the field blank.
	 */
	fun LocalDate?.getDate(): String =
		if (this == null) ""
		else DateTimeFormatter.ofPattern(
			DateFormat.getBestDateTimePattern(
				Locale.getDefault(),
				"dMMMyy"
			)
		).format(this)

	/**
	 * Backed by the fragment arguments under the same keys that show writes, so each picked date
	 * is stored there as it changes.
	 */
	var startDate by argument("KEY_DATE_START", null as LocalDate?)
	var endDate by argument("KEY_DATE_END", null as LocalDate?)

	/**
	 * Held in a plain field, not in the arguments bundle.
	 */
	var onDismiss: ((startDate: LocalDate?, endDate: LocalDate?) -> Unit)? = null

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		requireView().findViewById<ConstraintLayout>(R.id.container)
			?.setPaddingDimen(de.renmeno.tourset.R.dimen.margin_side_default)
		requireView().findViewById<LinearLayout>(R.id.calendarViewHolder)
			?.setPaddingDimen(de.renmeno.tourset.R.dimen.tripDatePickerCalendarExtraMargin)

		// Posted so it runs after layout for the new configuration. The click refocuses the start
		// field and rebuilds the calendar.
		requireView().findViewById<AdacEditText>(R.id.etTripPoiStartDate)?.post {
			requireView().findViewById<AdacEditText>(R.id.etTripPoiStartDate)?.performClick()
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
			// Expands fully on show. With skipCollapsed and isHideable set, dragging down hides
			// the sheet instead of stopping at the collapsed height.
			this.setOnShowListener {
				val bottomSheet =
					findViewById<FrameLayout>(de.renmeno.tourset.R.id.design_bottom_sheet)
				bottomSheet?.let {
					val behavior = BottomSheetBehavior.from(it)
					behavior.state = BottomSheetBehavior.STATE_EXPANDED
					behavior.skipCollapsed = true
					behavior.isHideable = true
				}
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View =
		View.inflate(
			context,
			de.renmeno.tourset.R.layout.element_edit_trip_date_picker,
			null
		)

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		// After the cancel button, both values are null here.
		onDismiss?.invoke(startDate, endDate)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Focus must come before reAddCalendar, because the new calendar's listener checks which
		// field is focused. A null start puts the calendar on the current time.
		requireView().findViewById<AdacEditText?>(R.id.etTripPoiStartDate)?.setOnClickListener {
			requireView().findViewById<AdacEditText>(R.id.etTripPoiStartDate).focus()
			reAddCalendar()
			calendarView?.date = startDate.toMillis()
		}

		requireView().findViewById<AdacEditText?>(R.id.etTripPoiEndDate)?.setOnClickListener {
			requireView().findViewById<AdacEditText>(R.id.etTripPoiEndDate).focus()
			reAddCalendar()
			// Opening the end field when no end is set proposes the start date.
			if (startDate != null && endDate == null) {
				endDate = startDate
			}

			requireView().findViewById<AdacEditText?>(R.id.etTripPoiEndDate)?.setText(endDate.getDate())
			calendarView?.date = endDate.toMillis()
			// Blocks days before the start. The fresh calendar from reAddCalendar drops this limit
			// when the start field is used again.
			calendarView?.minDate = startDate.toMillis()

		}

		requireView().findViewById<BottomSheetConfirmationView>(R.id.uiDateConfirm)
			.setConfirmCallback {
				dismiss()
			}

		requireView().findViewById<BottomSheetConfirmationView>(R.id.uiDateConfirm)
			.setCancelCallback {
				startDate = null
				endDate = null
				dismiss()
			}

		// A missing start defaults to today. The click on the start field at the end of this
		// method then focuses that field and builds the first calendar.
		startDate = startDate ?: LocalDate.now()
		verifyEndDate()
		requireView().findViewById<AdacEditText?>(R.id.etTripPoiStartDate)
			?.setText(startDate.getDate())
		requireView().findViewById<AdacEditText?>(R.id.etTripPoiEndDate)
			?.setText(endDate.getDate())
		reAddCalendar()
		requireView().findViewById<AdacEditText?>(R.id.etTripPoiStartDate)?.performClick()
	}

	// Replaces the calendar with a fresh instance and attaches a new date listener to it
	fun reAddCalendar() {
		// Detaches the listener from the old instance before that instance is removed.
		calendarView?.setOnDateChangeListener(null)
		requireView().findViewById<LinearLayout?>(R.id.calendarViewHolder)?.apply {
			removeAllViewsInLayout()
			addView(CalendarView(context))
		}
		// CalendarView months are zero-based, so index 0 becomes month 1. Picking a start clicks
		// the end field, which moves focus there and rebuilds the calendar bounded by the new
		// start.
		calendarView?.setOnDateChangeListener { view, year, month, dayOfMonth ->
			if (requireView().findViewById<AdacEditText?>(R.id.etTripPoiStartDate)?.isFocused == true) {
				startDate = LocalDate.of(year, month + 1, dayOfMonth)
				requireView().findViewById<AdacEditText>(R.id.etTripPoiEndDate).performClick()
			} else if (requireView().findViewById<AdacEditText?>(R.id.etTripPoiEndDate)?.isFocused == true) {
				endDate = LocalDate.of(year, month + 1, dayOfMonth)
			}

			verifyEndDate()
			requireView().findViewById<AdacEditText?>(R.id.etTripPoiStartDate)
				?.setText(startDate.getDate())
			requireView().findViewById<AdacEditText?>(R.id.etTripPoiEndDate)
				?.setText(endDate.getDate())
		}
	}

	override fun setupDialog(dialog: Dialog, style: Int) {
		super.setupDialog(dialog, style)
		// Back presses and other cancels dismiss without clearing the dates, so onDismiss reports
		// them as they stand.
		dialog.setOnCancelListener {
			dismiss()
		}
		dialog.setOnKeyListener { _, keyCode, event ->
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dismiss()
				// Consumes the back key so the dialog's default handling does not also run.
				return@setOnKeyListener true
			}

			return@setOnKeyListener false
		}

	}

	/**
	 * Builds local midnight of that day through java.sql.Date, whose year counts from 1900 and
	 * month from 0, so month 3 is passed as 2. A null date yields the current time.
	 */
	fun LocalDate?.toMillis(): Long = this?.let {
		Date(
			it.year - 1900,
			it.monthValue - 1,
			it.dayOfMonth
		).time
	} ?: System.currentTimeMillis()


	fun verifyEndDate() {
		// Example: a start on the 10th and an end on the 8th move the end to the 10th. If either
		// date is null, nothing changes.
		if (startDate != null && endDate != null &&
			startDate!!.isAfter(
				endDate
			)
		) {
			endDate = startDate
		}
	}

	companion object {
		fun show(
			fragmentManager: FragmentManager?,
			startDate: LocalDate?,
			endDate: LocalDate?,
			onDismiss: (startDate: LocalDate?, endDate: LocalDate?) -> Unit
		) {
			// Without a fragment manager, nothing is shown.
			if (fragmentManager == null) return
			EditTripDatePicker().also {
				it.withArgs("KEY_DATE_START" to startDate, "KEY_DATE_END" to endDate)
				it.onDismiss = onDismiss
			}.show(fragmentManager, "trip_date_picker")
		}
	}
}
