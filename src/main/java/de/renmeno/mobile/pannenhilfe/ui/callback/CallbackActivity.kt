/*
 * Shows a callback request form. With a FlowControl extra, it builds a RequestBuilder from the
 * flow's extras and asks the view model which buttons to show. Without one, only the tap-to-call
 * button is visible. Each send button wraps the edit box text in a CallbackRequest and starts the
 * flow. The date picker step is removed unless an appointment is chosen. A view model check
 * subscribed in onStart shows or hides the send button, and onStop disposes it.
 */
package de.renmeno.mobile.pannenhilfe.ui.callback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import io.reactivex.disposables.Disposables
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.coreui.FilledEditBox
import de.renmeno.mobile.pannenhilfe.ui.datepicker.DatePickerActivity
import de.renmeno.mobile.pannenhilfecomponent.R
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.coreui.extras.FlowControl
import lib.common.feature.breakdown.ui.callback.CallbackRequest
import lib.common.feature.breakdown.ui.callback.CallbackViewModel
import lib.common.feature.breakdown.ui.callback.CountryInputFilter
import lib.common.feature.breakdown.ui.request.RequestBuilder
import app.startup.EmergencyNumbersRegistrar
import app.common.core.tracking.analytics.AnalyticsTracker
import extras.optionalExtra
import app.util.visible

class CallbackActivity : BaseActivity(R.layout.activity_callback) {
	lateinit var viewModel: CallbackViewModel
	lateinit var configManager: EmergencyNumbersRegistrar
	lateinit var callNotSupportedError: String
	/**
	 * Starts as an already disposed Disposable, so calling dispose in onStop needs no null check.
	 */
	private var disposable = Disposables.disposed()
	/**
	 * Stays null when there is no flow, so the view model calls below then receive null arguments.
	 */
	private var requestBuilder: RequestBuilder? = null
	var flowControl: FlowControl? by optionalExtra("EXTRA_FLOW_CONTROL")

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		supportActionBar!!.setTitle(R.string.pannenhilfe_request_summary_toolbar_title)

		callNotSupportedError = getString(R.string.pannenhilfe_request_summary_toast_call_not_supported_error_android)

		if (flowControl != null) {
			val bundle = flowControl!!.extras
			requestBuilder = RequestBuilder(bundle)
			// The result only decides whether the appointment button is visible.
			val countryCodeIsGERMANY = viewModel.isAppointmentAvailable(requestBuilder?.mapParcel?.countryCodeIso2)
			val send_and_call_visibility = viewModel.isSendAndCallAvailable(
					requestBuilder?.userDataParcel?.impairedUser,
					requestBuilder?.mapParcel?.countryCodeIso2
			)
			findViewById<AppCompatButton>(R.id.callback_send).visibility = View.VISIBLE
			findViewById<AppCompatButton>(R.id.callback_send_and_call).visible(send_and_call_visibility)
			findViewById<AppCompatButton>(R.id.callback_tap_to_call).visibility = View.GONE
			// The appointment button is only changed in this branch. Without a flow it keeps its
			// visibility from the layout.
			findViewById<AppCompatButton>(R.id.callback_pick_termin).visible(countryCodeIsGERMANY)
		} else {
			findViewById<AppCompatButton>(R.id.callback_send).visibility = View.GONE
			findViewById<AppCompatButton>(R.id.callback_send_and_call).visibility = View.GONE
			findViewById<AppCompatButton>(R.id.callback_tap_to_call).visibility = View.VISIBLE
		}

		findViewById<AppCompatButton>(R.id.callback_send).setOnClickListener({ sendRequest(false, false) })

		findViewById<AppCompatButton>(R.id.callback_send_and_call).setOnClickListener({ sendRequest(true, false) })

		findViewById<AppCompatButton>(R.id.callback_pick_termin).setOnClickListener({ sendRequest(false, true) })

		findViewById<AppCompatButton>(R.id.callback_tap_to_call).setOnClickListener({ tapToCall() })

		val filledEditBox = findViewById<FilledEditBox>(R.id.filled_edit_box)
		// Adds the country filter after any filters the edit box already has, instead of replacing
		// them.
		filledEditBox.filters = filledEditBox.filters?.plus(CountryInputFilter.filter)

		findViewById<AppCompatButton>(R.id.callback_send).clipToOutline = true
		findViewById<AppCompatButton>(R.id.callback_send_and_call).clipToOutline = true
		findViewById<AppCompatButton>(R.id.callback_tap_to_call).clipToOutline = true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			// The toolbar's up arrow closes this screen directly.
			android.R.id.home -> {
				finish()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	fun sendRequest(callFollowing: Boolean, pickDate: Boolean) {
		val request = CallbackRequest(
				callFollowing,
				null,
				findViewById<FilledEditBox>(R.id.filled_edit_box).text
		)
		var f = flowControl
		// When pickDate is true, the flow keeps all of its steps, including the date picker.
		if (f != null && !pickDate) {
			// Drop the date picker step from the flow when no date is to be picked
			f = f.copy(intents = f.intents.filter { intent ->
				intent.component?.className != DatePickerActivity::class.java.name
			})
		}
		// Without a flow nothing starts. Otherwise the request travels to the next step under the
		// key "FLOW_CALBACK".
		f?.start(this, "FLOW_CALBACK" to request)
	}

	fun tapToCall() {
		try {
			// Opens the dialer without a number. If no app can handle it, the toast below appears
			// instead of a crash.
			startActivity(Intent(Intent.ACTION_DIAL))
		} catch (e: ActivityNotFoundException) {
			Toast.makeText(this, callNotSupportedError, Toast.LENGTH_LONG).show()
		}
	}

	fun hideCallbackButton(hide: Boolean) {
		// Without a flow the send button stays hidden whatever the check returns.
		if (flowControl != null) {
			findViewById<AppCompatButton>(R.id.callback_send).visibility = if (hide) View.GONE else View.VISIBLE
		}
	}

	override fun onStart() {
		super.onStart()

		AnalyticsTracker.instance.trackScreen(this, "appph.android.weitere_eingaben")

		// Subscribes again on every start and replaces the previous Disposable. Success shows the
		// send button and an error hides it.
		disposable = viewModel
				.checkSendAndCallbackButtonVisible(
						requestBuilder?.userDataParcel?.impairedUser,
						requestBuilder?.mapParcel?.countryCodeIso2
				)
				.subscribe({ hideCallbackButton(false) }, { hideCallbackButton(true) })
	}

	override fun onStop() {
		super.onStop()
		// Pairs with the subscription in onStart, so no callback touches the views while the
		// activity is stopped.
		disposable.dispose()
	}
}
