/*
 * Lets the user pick the transportation modes of a trip, saves the trip and hands its refId back
 * to the caller. show() puts the trip and a flag in the intent, and onCreate passes the trip to
 * the view model. onCreate also watches the view model's validity and selected modes to enable the
 * action button and highlight buttons, while clicks toggle modes through the view model. Saving
 * first asks for notification permission where needed. For an existing trip it then compares
 * against the offline copy to decide between an update dialog, removing segments, or returning.
 * Deeplinks stay locked from onStart to onStop.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import app.util.ViewHelpers
import app.security.AppUtils
import de.renmeno.mobile.travelsuite.databinding.ActivityEditTripTransportationBinding
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.models.TransportationMode
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineMapPreviewActivity
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import dialogs.showAlertDialog
import errors.ErrorResult
import extras.intentExtra
import app.navigation.progress.Logger
import app.resources3.DrawableIds
import app.resources3.StringIds
import app.resources3.ViewIds
import app.util.ViewUtils

/**
 * Edit trip activity for transportation step.
 */
class EditTripTransportationActivity :
    EditTripTransportationBaseActivity<ActivityEditTripTransportationBinding>(ActivityEditTripTransportationBinding::inflate) {

    /**
     * Read from the EDIT_TRIP extra that show() writes.
     */
    private val trip: TripModelData by intentExtra("EDIT_TRIP", null)
    /**
     * False means a new trip, so saveTrip returns at once without checking the offline copy.
     */
    private val editExistingTrip: Boolean by intentExtra("EDIT_EXISTING_TRIP", false)

    val viewModel: EditTripTransportationViewModel by viewModels<EditTripTransportationViewModel>()


    /**
     * Used both ways: onTransportationClick looks up a mode by view ID, and setData searches the
     * entries by mode to find the button.
     */
    private val transportButtonMap = mapOf(
        ViewIds.btWalking to TransportationMode.WALK,
        ViewIds.btCycling to TransportationMode.BIKE,
        ViewIds.btCar to TransportationMode.CAR,
        ViewIds.btCaravan to TransportationMode.CARAVAN,
        ViewIds.btMotorcycle to TransportationMode.MOTORBIKE,
        ViewIds.btAirplane to TransportationMode.PLANE,
        ViewIds.btBus to TransportationMode.BUS,
        ViewIds.btTrain to TransportationMode.TRAIN,
        ViewIds.btShip to TransportationMode.SHIP
    )

    /**
     * Only on Android 13 (TIRAMISU) and above without POST_NOTIFICATIONS is a dialog shown; its OK
     * button starts the permission request, and onDone runs from the request's callback.
     */
    private fun askForNotificationPermissionIfRequired(onDone: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !AppUtils.hasPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            showAlertDialog(
                titleRes = StringIds.trip_notification_permission_dialog_title,
                messageRes = StringIds.trip_notification_permission_dialog_massage,
                positiveStringRes = StringIds.button_ok,
                positiveCallback = {
                    requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) {
                        onDone.invoke()
                    }
                }
            )
        } else {
            // Older platforms or an already granted permission go straight on.
            onDone.invoke()
        }
    }

    /**
     * Only the trip's refId is returned, under TRIP_ID_EXTRA with RESULT_OK, and the activity then
     * closes.
     */
    internal fun returnResult(trip: TripModelData) {
        val data = Intent()
        data.putExtra("TRIP_ID_EXTRA", trip.refId)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    internal fun saveTrip() {
        binding.actionButton.state = 1
        // On success, a new trip returns directly, while an existing trip is compared with its
        // offline copy first. On error, the cause is shown to the user and the exception logged.
        AppUtils.bindSingle(this, viewModel.saveTrip(), { updateTrip ->
            if (!editExistingTrip) {
                returnResult(updateTrip)
            } else {
                AppUtils.bindSingle(this, viewModel.getOfflineTripDiff(updateTrip), {
                    // Added segments are checked before removed ones. With a Modified status, 1
                    // added and 2 removed segments lead only to the dialog, and the 2 removed
                    // segments are not removed here.
                    if (it.addedSegments.any() &&
                        (it.status == OfflineTripDiffStatus.Modified || it.status == OfflineTripDiffStatus.ModifiedAndOutdated)
                    ) {
                        showOfflineTripUpdateConfirmationDialog(updateTrip)
                    } else if (it.removedSegments.any() &&
                        (it.status == OfflineTripDiffStatus.Modified || it.status == OfflineTripDiffStatus.ModifiedAndOutdated)
                    ) {
                        // Remove deleted segments.
                        AppUtils.bindCompletable(
                            this@EditTripTransportationActivity,
                            viewModel.removeSegmentsToExistingOfflineTrip(
                                updateTrip,
                                it.removedSegments
                            ),
                            {
                                // The result is returned only after the removal completes.
                                returnResult(updateTrip)
                            }
                        )
                    } else {
                        // Covers every other status, and diffs with no added or removed segments.
                        returnResult(updateTrip)
                    }
                })
            }
        }, {
            // Every save failure is reported as TRIP_NOT_FOUND, whatever its actual cause.
            ErrorResult(TripsExceptionCause.TRIP_NOT_FOUND).handle(this, null)
            Logger.logException(it)
        })
    }

    private fun setData() {
        // Mark the buttons of the already selected transportation modes
        viewModel.displayTransportation.observe(
            this
        ) { transportationModes ->
            for (transportationMode in transportationModes.orEmpty()) {
                // Modes with no button in the map are skipped. Only selected modes are marked
                // here, and other buttons keep their current look.
                val mapEntry =
                    transportButtonMap.entries.firstOrNull { it.value == transportationMode }
                if (mapEntry != null) {
                    val transportation = mapEntry.value
                    val contentLayoutTransportButton =
                        findViewById<AppCompatImageButton>(mapEntry.key)
                    setTransportationButtonState(
                        true,
                        transportation,
                        contentLayoutTransportButton
                    )
                }
            }
        }
    }

    /** Sets drawable resources to button elements, which depend on transportation mode and selection state */
    private fun setTransportationButtonState(
        isAdded: Boolean,
        transportationMode: TransportationMode,
        transportButton: AppCompatImageButton
    ) {
        // Selected buttons get the selected background and the mode's primary icon; unselected
        // ones get the plain background and the secondary icon.
        if (isAdded) {
            ViewHelpers.setBackgroundRes(transportButton, DrawableIds.drawable_transportation_background_selected)
            transportButton.setImageResource(transportationMode.primaryIconRes)
        } else {
            ViewHelpers.setBackgroundRes(transportButton, DrawableIds.drawable_transportation_background)
            transportButton.setImageResource(transportationMode.secondaryIconRes)
        }
    }

    /**
     * OK and Cancel both return the trip to the caller. OK also opens the offline map preview for
     * the same trip.
     */
    internal fun showOfflineTripUpdateConfirmationDialog(trip: TripModelData) {
        val title = getString(StringIds.offline_trip_update_dialog_title)
        showAlertDialog(title, getString(StringIds.offline_trip_update_dialog_description), getString(StringIds.button_ok), getString(StringIds.button_cancel), {
            returnResult(trip)
            TripOfflineMapPreviewActivity.show(
                this@EditTripTransportationActivity,
                trip.refId,
                trip
            )
        }, {
            returnResult(trip)
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Deeplinks are locked here as well as in onStart.
        DeeplinkManager.lockDeeplinks()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.title = null

        showBackButton()
        AppUtils.bindCompletable(this, AppUtils.makeStatusBarTranslucent(this))

        ViewUtils.observeOnGroup(binding.contentLayout, this)

        binding.actionButton.setOnClickListener {
            askForNotificationPermissionIfRequired {
                saveTrip()
            }
        }
        // Keeps the action button enabled only while the view model reports a valid selection; a
        // null value would throw at the !!.
        viewModel.tripTransportationValid.observe(
            this
        ) { valid: Boolean? -> binding.actionButton.isEnabled = valid!! }

        // The view model gets the trip before setData starts observing the modes it displays.
        viewModel.setTripData(trip)

        setData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                // Leaving through Up finishes without setResult, so the caller gets no RESULT_OK
                // or trip ID.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        // Paired with unlockDeeplinks in onStop, so deeplinks are blocked while the screen is
        // started.
        DeeplinkManager.lockDeeplinks()
        super.onStart()
    }

    override fun onStop() {
        DeeplinkManager.unlockDeeplinks()
        super.onStop()
    }

    /**
     * Views whose ID is not in the map are ignored. addOrRemoveTransportationMode returns the new
     * selection state, and that state decides the button's look. The view is cast to
     * AppCompatImageButton.
     */
    fun onTransportationClick(transportButton: View) {
        transportButtonMap[transportButton.id]?.let { transportation ->
            val isAdded = viewModel.addOrRemoveTransportationMode(transportation)
            setTransportationButtonState(
                isAdded,
                transportation,
                transportButton as AppCompatImageButton
            )
        }
    }

    companion object {
        /** Opens [EditTripTransportationActivity] */
        fun show(
            activity: Activity?,
            editedTrip: TripModelData,
            existingTrip: TripModelData? = null,
            editExistingTrip: Boolean,
            launcher: ActivityResultLauncher<Intent>
        ) {
            // With no activity, nothing is launched.
            if (activity == null) return
            val intent = Intent(activity, EditTripTransportationActivity::class.java)
            AppUtils.putPairsExtra(intent)
            intent.putExtra("EDIT_EXISTING_TRIP", editExistingTrip)
            // The Parcelable cast selects the Parcelable overload of putExtra.
            intent.putExtra("EDIT_TRIP", editedTrip as Parcelable)
            intent.putExtra("EXISTING_TRIP", existingTrip as? Parcelable)
            launcher.launch(intent)
        }
    }
}
