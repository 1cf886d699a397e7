/*
 * Runs a screen for creating a custom point of interest or editing an existing one, with the flow
 * picked from the launching intent's extras. The edit flow loads the point by id, while the create
 * flow attaches it to a trip segment or bookmark list and seeds its location. The view model's
 * live data fills the location text and input fields, text watchers push edits back, and field
 * verifications enable or disable the save button. Saving binds the view model's save call and
 * closes the screen on success; deeplinks stay locked while the screen is shown.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Toast

import com.google.android.material.textfield.TextInputLayout

import extras.intentExtra
import app.security.putExtraPairs

import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.mobile.travelsuite.data.tracking.BookmarkTracker
import de.renmeno.mobile.travelsuite.logic.EditCustomPoiActivityViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.shared.elements.Verification
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.extensions.setPaddingDimen
import de.renmeno.tourset.R

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_edit_custom_poi.*

class EditCustomPoiActivity : BaseInjectableActivity(R.layout.activity_edit_custom_poi) {


	// Read through the intentExtra delegate from the launching intent, using the same keys that
	// the show functions in the companion write.
	var initialLocation by intentExtra<SerializableLatLon?>("LOCATION_EXTRA")
	var postalAddress by intentExtra<PostalAddress?>("ADDRESS_EXTRA")
	var customPoiId by intentExtra<String?>("CUSTOM_POI_EXTRA")
	var tripId by intentExtra<String?>("TRIP_ID_EXTRA")
	var tripSegmentId by intentExtra<String?>("TRIP_SEGMENT_ID")
	var bookmarkListId by intentExtra<String?>("BOOKMARK_LIST_ID")

	// Must be assigned before onCreate runs, since onCreate calls into it directly.
	lateinit var viewModel: EditCustomPoiActivityViewModel


	// pickedLocationData returns null for results that did not come from the location picker, and
	// those go to super; a picked result with a null location is ignored.
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		val locationData = PickLocationMapActivity.pickedLocationData(requestCode, resultCode, data)
		if (locationData == null) super.onActivityResult(requestCode, resultCode, data)
		else locationData.first?.let { viewModel.setLocationAndAddress(it, locationData.second) }
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Reapplies the side padding after a configuration change; the safe call skips it when
		// content is null.
		content?.setPaddingDimen(R.dimen.margin_side_default)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		DeeplinkManager.lockDeeplinks()
		setSupportActionBar(toolbar)
		showBackButton()

		pickedLocationContainer.setOnClickListener {
			PickLocationMapActivity.showForEdit(this, viewModel.customPoiLiveData.value?.data?.location)
		}

		// When a point id is given, the point is edited; otherwise one is created. In the create
		// flow a trip with its segment takes precedence over a bookmark list, and if neither is
		// present no target is set. The initial location is applied only in the create flow, and
		// its address may be null.
		customPoiId?.also {
			// Edit CustomPoi Flow: load CustomPoi
			viewModel.loadCustomPoi(it)
		} ?: run {
			// Create CustomPoi Flow: set Trip / CustomPoiList id & initial Location / Address to viewModel
			if (tripId != null && tripSegmentId != null) viewModel.setTrip(tripId!!, tripSegmentId!!)
			else if (bookmarkListId != null) viewModel.setBookmarkList(bookmarkListId!!)

			initialLocation?.also { viewModel.setLocationAndAddress(it, postalAddress) }
		}

		setupObservable()
		setupVerification()
		setupListeners()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
		// Consumes the home press and closes the screen with its exit transition.
		android.R.id.home -> true.also { supportFinishAfterTransition() }
		else -> false
	}

	override fun onStart() {
		DeeplinkManager.lockDeeplinks()
		super.onStart()
	}

	// Unlocks deeplinks to pair with the lock taken in onStart.
	override fun onStop() {
		DeeplinkManager.unlockDeeplinks()
		super.onStop()
		etPoiName.clearFocus()
		etPoiDescription.clearFocus()
	}

	fun setupListeners() {
		btSave.setOnClickListener {
			// State 1 marks a pending save, so repeated taps are ignored until the save fails and
			// the previous state is restored, or it succeeds and the screen closes.
			if(btSave.state == 1) return@setOnClickListener
			if (viewModel.isCustomPoiValid()) {
				val previousState = btSave.state
				btSave.state = 1
				bind(viewModel.saveCustomPoi(), { _ ->
					if (customPoiId == null) BookmarkTracker.trackBookmarkAddCustomPoi()
					finish()
				}, { error ->
					btSave.state = previousState
					// If the error has no localized message, no toast is shown, but the button
					// state is still restored.
					error.localizedMessage?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
				})
			} else {
				// Runs the name field's verification with true instead of saving.
				etPoiName.verifyContent(true)
			}
		}

		etPoiName.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable?) {
				// Each change sends the whole text to the view model, whose live data then feeds
				// back into setupObservable.
				viewModel.updateName(editable.toString())
			}

			override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
			override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
		})

		val scrollToBottom = {
			with(scrollView) {
				// Example: a last child with bottom 1500 plus padding 20, minus scrollY 400 plus
				// height 800, gives 320, so the view scrolls 320 pixels down to its end.
				val diffy = getChildAt(childCount - 1).bottom + paddingBottom - (scrollY + height) // calculate position between current scroll and scroll end position
				smoothScrollBy(0, diffy)
			}
		}

		// The 200 ms delay defers the scroll after focus arrives.
		etPoiDescription.findViewById<TextInputLayout>(id.textInputLayout).editText?.setOnFocusChangeListener { _, hasFocus ->
			// scroll the scroll view to the bottom after a short delay
			if (hasFocus) scrollView.postDelayed({scrollToBottom()}, 200)
		}

		etPoiName.findViewById<TextInputLayout>(id.textInputLayout).editText?.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus) scrollView.postDelayed({scrollToBottom()}, 200)
		}

		etPoiDescription.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable?) {
				viewModel.updateDescription(editable.toString())
			}

			override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
			override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
		})
	}

	fun setupObservable() {
		viewModel.customPoiLiveData.observe(this, {
			if (!it.failed) {
				it.data?.let { customPoi ->
					if (customPoi.city.isNullOrBlank()) {
						tvLocationTitle.text = getString(R.string.custom_poi_unknown_address)
						tvLocationDescription.makeGone()
					} else {
						tvLocationTitle.text = customPoi.city
						tvLocationDescription.text = "${customPoi.street}, ${customPoi.postcode} ${customPoi.country}"
						tvLocationDescription.makeVisible()
					}

					// Text is set only when it differs, so the echo of the user's own typing
					// through the view model does not reset the field. The description is only set
					// when non-null.
					if (etPoiName.text != customPoi.name) etPoiName.setText(customPoi.name)
					if (etPoiDescription.text != customPoi.description) customPoi.description?.also { etPoiDescription.setText(it) }
				}
			} else {
				// A missing point closes the screen silently with a cancelled result; any other
				// failure shows a dialog and closes once it is dismissed.
				if (it.exception?.cause == ExceptionCause.POI_NOT_FOUND) {
					setResult(Activity.RESULT_CANCELED)
					finish()
				} else it.exception?.showAlertDialog(this) { finish() }
			}
		})
	}

	fun setupVerification() {
		// The name is required and may not be blank.
		etPoiName.verifications.add(object : Verification {
			override val errorMessage: String? = null
			override val errorMessageRes: Int? = R.string.custom_poi_validation_error_no_title
			override val verificationMethod: ((String?) -> Boolean)? = { s: String? -> !s.isNullOrBlank() }
		})

		etPoiDescription.verifications.add(object : Verification {
			override val errorMessage: String? = null
			override val errorMessageRes: Int? = R.string.custom_poi_validation_error_description_exceeded
			// The description may be null or up to 700 characters.
			override val verificationMethod: ((String?) -> Boolean)? = { s: String? -> s == null || s.length <= 700 }
		})

		// combineLatest emits only after both fields have reported a status; save is enabled only
		// while both are valid.
		bind(
			Observable.combineLatest(
				listOf(
					etPoiName.statusObservable.hide(),
					etPoiDescription.statusObservable.hide()
				),
				{ Pair(it[0] as Boolean, it[1] as Boolean) }
			),
			{
				btSave.isEnabled = it.first && it.second
			},
			{}
		)
	}

	companion object {

		/**
		 * Launches the create flow for a bookmark list; a null activity does nothing.
		 */
		fun show(activity: Activity?, initialLocation: SerializableLatLon, address: PostalAddress?, bookmarkListId: String) {
			if (activity == null) return
			Intent(activity, EditCustomPoiActivity::class.java).apply {
				putExtraPairs(
					"LOCATION_EXTRA" to initialLocation,
					"ADDRESS_EXTRA" to address,
					"BOOKMARK_LIST_ID" to bookmarkListId
				)
			}.run { activity.startActivity(this) }
		}

		/**
		 * Launches the create flow for a trip segment; a null activity does nothing.
		 */
		fun show(activity: Activity?, initialLocation: SerializableLatLon, address: PostalAddress?, tripId: String, tripSegmentId: String) {
			if (activity == null) return
			Intent(activity, EditCustomPoiActivity::class.java).apply {
				putExtraPairs(
					"LOCATION_EXTRA" to initialLocation,
					"ADDRESS_EXTRA" to address,
					"TRIP_ID_EXTRA" to tripId,
					"TRIP_SEGMENT_ID" to tripSegmentId
				)
			}.run { activity.startActivity(this) }
		}


		/**
		 * Launches the edit flow for an existing point; a null activity does nothing.
		 */
		fun show(activity: Activity?, customPoiId: String) {
			if (activity == null) return
			Intent(activity, EditCustomPoiActivity::class.java).apply { putExtraPairs("CUSTOM_POI_EXTRA" to customPoiId) }
				.run { activity.startActivity(this) }
		}

	}

}
