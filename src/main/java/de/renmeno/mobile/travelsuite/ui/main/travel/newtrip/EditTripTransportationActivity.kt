/*
 * Lets the user pick transportation modes for a trip and save it, then returns the trip's refId to
 * the caller that started it for a result. The trip and the new-versus-edit flag come from intent
 * extras, and the view model is fed the trip in onCreate. Mode buttons map to TransportationMode
 * values through one table, used both to toggle a mode on click and to highlight the modes the
 * view model reports. Saving an existing trip compares it with its offline copy before returning.
 * Deeplinks are locked from onCreate and onStart and unlocked in onStop.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel.newtrip

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import de.renmeno.tourset.R
import de.renmeno.mobile.travelsuite.data.tracking.TripTracker
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.models.TransportationMode
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.logic.trips.EditTripTransportationViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseBindingActivity
import de.renmeno.mobile.travelsuite.ui.trips.offline.TripOfflineMapPreviewActivity
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffsetAsPadding
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.databinding.ActivityEditTripTransportationBinding
import h.g.e.i.c.booleanExtra
import h.g.e.i.c.inject
import extras.intentExtra
import h.g.e.i.c.intentTo
import app.util.ViewHelpers
import kotlinx.android.synthetic.main.activity_edit_trip_transportation.*

class EditTripTransportationActivity : BaseBindingActivity<ActivityEditTripTransportationBinding>(R.layout.activity_edit_trip_transportation) {

    // Read in onCreate and in every click handler, so it must be assigned before those run or the
    // lateinit access throws.
    lateinit var viewModel: EditTripTransportationViewModel
    val trip: TripModelData by intentExtra("EDIT_TRIP")
    val editExistingTrip: Boolean by booleanExtra("EDIT_EXISTING_TRIP", false)

    // One button id per mode, so a reverse lookup from a mode finds at most one button; views
    // whose id is not a key are ignored by the click handler.
    val transportButtonMap = mapOf(
        R.id.btWalking to TransportationMode.WALK,
        R.id.btCycling to TransportationMode.BIKE,
        R.id.btCar to TransportationMode.CAR,
        R.id.btCaravan to TransportationMode.CARAVAN,
        R.id.btMotorcycle to TransportationMode.MOTORBIKE,
        R.id.btAirplane to TransportationMode.PLANE,
        R.id.btBus to TransportationMode.BUS,
        R.id.btTrain to TransportationMode.TRAIN,
        R.id.btShip to TransportationMode.SHIP,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeeplinkManager.lockDeeplinks()
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.title = null
        showBackButton()

        bind(inject())

        rootLayout.addStatusBarOffsetAsPadding(this)

        // A new trip returns right after saving. An existing trip is first diffed against its
        // offline copy: if segments were added and the status is Modified or ModifiedAndOutdated,
        // the user is asked; if only removed segments qualify, they are removed from the offline
        // trip before returning; otherwise it returns directly.
        btSaveTrip?.setOnClickListener {
            btSaveTrip?.state = 1
            bind(viewModel.saveTrip(), { updateTrip ->
                if (editExistingTrip.not()) {
                    TripTracker.trackTripAddTripFinish(updateTrip.tripSegments.size)
                    returnResult(updateTrip)
                } else {
                    bind(viewModel.getOfflineTripDiff(updateTrip), { diff ->
                        if (diff.addedSegments.any() && (diff.status == OfflineTripDiffStatus.Modified || diff.status == OfflineTripDiffStatus.ModifiedAndOutdated)) {
                            showOfflineTripUpdateConfirmationDialog(updateTrip)
                        } else {
                            if (diff.removedSegments.any() && (diff.status == OfflineTripDiffStatus.Modified || diff.status == OfflineTripDiffStatus.ModifiedAndOutdated)) {
                                bind(viewModel.removeSegmentsToExistingOfflineTrip(updateTrip, diff.removedSegments), { returnResult(updateTrip) })
                            } else {
                                returnResult(updateTrip)
                            }
                        }
                    })
                }
            }, {
                // A failed save shows an error dialog, logs the error and keeps the activity open.
                InternalException(ExceptionCause.TRIP_NOT_FOUND).showAlertDialog(this)
                it.log()
            })
        }

        binding.viewModel = this.viewModel
        // The trip is handed to the view model before setData starts observing the displayed
        // modes.
        viewModel.setTripData(trip)
        setData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // Home finishes the activity without setting a result, and the item is still passed on to
        // super.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        // Locks before super.onStart so the lock is in place before the activity becomes visible;
        // onStop releases it.
        DeeplinkManager.lockDeeplinks()
        super.onStart()
    }

    override fun onStop() {
        DeeplinkManager.unlockDeeplinks()
        super.onStop()
    }

    // addOrRemoveTransportationMode returns whether the mode is now selected, and that value picks
    // the button style.
    fun onTransportationClick(transportButton: View) {
        transportButtonMap[transportButton.id]?.let {
            setTransportationButtonState(viewModel.addOrRemoveTransportationMode(it), transportButton)
        }
    }

    // Only the trip's refId goes back, under TRIP_ID_EXTRA, with RESULT_OK.
    fun returnResult(trip: TripModelData) {
        val intent = Intent().apply {
            putExtra("TRIP_ID_EXTRA", trip.refId)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Each emitted set only marks its modes as selected; buttons of modes missing from the set are
    // not reset here.
    fun setData() {
        viewModel.getDisplayTransportation().observe(this, { set ->
            set.forEach { transportationMode ->
                transportButtonMap.filterValues { it == transportationMode }.keys.firstOrNull()?.let {
                    setTransportationButtonState(true, findViewById(it))
                }
            }
        })
    }

    // The view must be an AppCompatImageButton or the cast throws; selected buttons get the
    // selected background and a black tint, others the plain background and black_60.
    fun setTransportationButtonState(isAdded: Boolean, transportButton: View) {
        if (isAdded) {
            ViewHelpers.setBackgroundRes(transportButton, R.drawable.drawable_transportation_background_selected)
            (transportButton as AppCompatImageButton).imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black))
        } else {
            ViewHelpers.setBackgroundRes(transportButton, R.drawable.drawable_transportation_background)
            (transportButton as AppCompatImageButton).imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black_60))
        }
    }

    // OK closes this screen without a result and opens the offline map preview for the trip;
    // Cancel returns the trip as a normal result.
    fun showOfflineTripUpdateConfirmationDialog(trip: TripModelData) {
        val title = getString(R.string.offline_trip_update_dialog_title)
        val message = getString(R.string.offline_trip_update_dialog_description)
        val okBtnText = getString(R.string.button_ok)
        val cancelBtnText = getString(R.string.button_cancel)
        showAlertDialog(title, message, okBtnText, cancelBtnText, {
            finish()
            TripOfflineMapPreviewActivity.show(this, trip.refId, trip)
        }) {
            returnResult(trip)
        }
    }

    companion object {

        /**
         * A null context does nothing; the caller gets the result through onActivityResult with
         * request code 12643.
         */
        fun show(context: Activity?, editedTrip: TripModelData, existingTrip: TripModelData? = null, editExistingTrip: Boolean) {
            context ?: return
            val intent = context.intentTo<EditTripTransportationActivity> {
                putExtra("EDIT_EXISTING_TRIP", editExistingTrip)
                putExtra("EDIT_TRIP", editedTrip)
                putExtra("EXISTING_TRIP", existingTrip)
            }
            context.startActivityForResult(intent, 12643)
        }
    }
}
