/*
 * Screen for saving one trip for offline use: it estimates the download size, starts a download or
 * an update, shows its progress and shows storage or other errors. onCreate wires the buttons and
 * subscribes to the view model's LiveData. onStart then asks for a size estimate through
 * bindSingle, which leads to either the estimate view or the error view. Pressing the secondary
 * button calls saveTrip, after which progress updates arrive through downloadProgressLivedata and
 * the screen closes on Completed or Canceled. The back key, the toolbar up arrow and the primary
 * button all open the cancel confirmation while a download is running.
 */
package de.renmeno.mobile.travelsuite.ui.trip.offline

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity

import app.util.ViewHelpers

import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import de.renmeno.mobile.travelsuite.util.error.toInternalException

import de.renmeno.mobile.travelsuite.databinding.ActivityTripOfflineDownloadBinding

import extras.intentExtra

import app.security.bindSingle
import extensions.putPairsExtra

import app.resources3.DrawableIds
import app.resources3.StringIds

import state.DisplayItemsState
import errors.ErrorResult

import app.util.hide
import app.util.makeInvisible
import app.util.show

class TripOfflineDownloadActivity :
        TripOfflineDownloadBaseActivity<
                ActivityTripOfflineDownloadBinding
                >(ActivityTripOfflineDownloadBinding::inflate) {

    // Read from the "TRIP_EXTRA" intent extra, the same key that show() in the companion object
    // writes.
    private val trip: TripModelData by intentExtra(this, "TRIP_EXTRA", null)
    val viewModel: TripOfflineDownloadViewModel by viewModels()
    // Set to true when the user starts a save, and reset to false in onCreate and on every
    // progress update that is not Canceled.
    private var removeTempOfflineRegion = false

    private fun setupObservers() {

        with(viewModel) {
            // A NotSaved diff means the trip is not stored yet, so the button and the title use
            // the download wording; any other status switches them to the update wording.
            diffLivedata.observe(this@TripOfflineDownloadActivity) { tripDiff ->
                if (tripDiff.status == OfflineTripDiffStatus.NotSaved) {
                    binding.secondaryButton.text =
                        getString(StringIds.offline_trip_start_download)

                    binding.toolbar.setTitle(StringIds.offline_trip_download_title)
                } else {
                    binding.secondaryButton.text = getString(StringIds.offline_trip_start_update)

                    binding.toolbar.setTitle(StringIds.offline_trip_update_title)
                }
            }

            downloadProgressLivedata.observe(this@TripOfflineDownloadActivity) {
                onDownloadStateChanged(it)
            }

        }
    }

    // The positive action hides the secondary button and removes the primary button's listener
    // before cancelling, so the dialog cannot be opened again while the cancel runs. The negative
    // action does nothing, and the download continues.
    private fun showDownloadCancelConfirmation() {
        val title = getString(StringIds.stop_download_dialog_title)
        showAlertDialog(
            title = title,
            message = getString(StringIds.stop_download_dialog_description),
            positiveText = getString(StringIds.button_ok_download),
            negativeText = getString(StringIds.button_cancel_download),
            onPositiveButtonClick = {
                binding.secondaryButton.hide()
                binding.primaryButton.setOnClickListener(null)
                binding.primaryButton.state = 1
                viewModel.cancelAndClearTripDownload()
            },
            onNegativeButtonClick = {
            }
        )
    }

    // Canceled closes the screen at once. Any other status swaps the image for the progress bar
    // and shows the percentage: a totalProgress of 42 sets the bar to 42 and the text to "42%".
    // Completed also applies that last update and then closes the screen.
    private fun onDownloadStateChanged(progress: DisplayItemsState<TripDownloadProgress>) {
        if (!progress.hasError()) {
            // Assumes that a state without an error always carries data.
            with (progress.data!!) {
                when {
                    this.status == TripDownloadStatus.Canceled -> {
                        finish()
                    }
                    else -> {
                        removeTempOfflineRegion = false
                        binding.secondaryButton.state = 1
                        binding.secondaryButton.setOnClickListener(null)
                        binding.progressIndicator.show()
                        binding.image.makeInvisible()
                        binding.progressIndicator.progress = totalProgress
                        binding.bodyText.text = "$totalProgress%"

                        if (this.status == TripDownloadStatus.Completed) {
                            finish()
                        }
                    }
                }
            }
        } else {
            // No estimated size is passed here, so a storage-limit error always takes the "limit
            // full" message branch.
            progress.error?.let { showErrorState(it) }
        }
    }

    private fun showErrorState(
            internalException: ErrorResult,
            mapEstimatedSize: Long? = null
    ) {
        if (internalException.cause == TripsExceptionCause.OFFLINE_MAP_STORAGE_LIMIT_EXCEEDED) {
            // Converts bytes to whole megabytes with decimal units and integer division:
            // 2,500,000,000 bytes gives 2500, and anything under 1,000,000 bytes gives 0.
            val mapDownloadSizeInMb = viewModel.getAllDownloadedMapSize() / 1000000
            // The map alone is too big, or nothing is downloaded yet: only the limit is shown
            val errorMessage = if (mapEstimatedSize != null
                    && ( mapEstimatedSize > 500000000L || mapDownloadSizeInMb == 0L )) {
                // For example, an estimate of 600,000,000 bytes takes this branch, while an
                // estimate of 300,000,000 bytes with 120 MB already stored takes the else branch
                // and reports 120.
                getString(StringIds.offline_map_error_exceed_limit, 5)
            } else {
                getString(StringIds.offline_map_error_map_limit_full, 5, mapDownloadSizeInMb)
            }

            binding.titleText.text = errorMessage
        } else if (internalException.cause == TripsExceptionCause.INSUFFICIENT_STORAGE_SPACE) {
            ViewHelpers.setTextRes(binding.titleText, StringIds.offline_map_error_insufficient_space)
        } else {
            // Falls back to the error's own description text; if there is no string id, the title
            // is set to null.
            binding.titleText.text = internalException.viewData.descriptionStringId?.getString(this)
        }
        // Every error path ends in the same layout: loading, buttons and details are hidden and
        // the error icon is shown.
        binding.loadingView.hide()
        binding.secondaryButton.hide()
        binding.image.setImageResource(DrawableIds.ic_download_error_black_primary)
        binding.titleText.show()
        binding.group.hide()
    }

    private fun showLoadingState() {
        binding.loadingView.show()
        binding.image.setImageResource(DrawableIds.ic_file_download_black_secondary)
        binding.titleText.hide()
        binding.group.hide()
        binding.tertiaryButton.hide()
    }

    private fun showSizeEstimationDoneState(tripSizeEstimation: TripSizeEstimation) {
        binding.loadingView.hide()
        binding.secondaryButton.show()
        binding.image.setImageResource(DrawableIds.ic_file_download_black_secondary)
        binding.titleText.hide()
        binding.group.show()
        binding.tertiaryButton.hide()
        binding.subtitleText.text = tripSizeEstimation.getSizeText(this)
        // If the estimate carries a map error, the error view replaces the estimate just shown.
        // The map size is passed along so that the storage-limit branch can check it against the
        // size threshold.
        tripSizeEstimation.offlineMapError?.toInternalException()?.let { error ->
            showErrorState(
                    error,
                    tripSizeEstimation.mapSize
            )
        }
    }

    override fun onBackPressed() {
        // While a download runs, back asks for confirmation instead of leaving.
        if (viewModel.isDownloading()) {
            showDownloadCancelConfirmation()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.show()

        setupObservers()
        binding.footerText.text = trip.tripTitle
        removeTempOfflineRegion = false
        binding.secondaryButton.text =
            getString(StringIds.offline_trip_start_download)
        binding.secondaryButton.setOnClickListener {
            removeTempOfflineRegion = true
            viewModel.saveTrip(trip)
        }
        binding.primaryButton.setOnClickListener {
            if (viewModel.isDownloading()) {
                showDownloadCancelConfirmation()
            } else {
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Skips a new estimate when a download is already running or the view model holds an
        // error, so coming back to the screen does not overwrite the progress or error view with
        // the loading state.
        if (!viewModel.isDownloading() && !viewModel.getErrorState()) {
            showLoadingState()
            bindSingle(
                viewModel.getTripSizeEstimation(trip),
                onSuccess = {
                    showSizeEstimationDoneState(
                        it
                    )
                },
                onError = {
                    showErrorState(it.toInternalException())
                }
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through onBackPressed, so it gets the same download confirmation as
        // the back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Passes the trip under the key that the trip property reads back when the activity
         * starts.
         */
        fun show(activity: FragmentActivity, tripData: TripModelData) {
            activity.startActivity(Intent(activity, TripOfflineDownloadActivity::class.java).apply {
                putPairsExtra("TRIP_EXTRA" to tripData)
            })
        }
    }
}
