/*
 * Screen that estimates how large a trip's offline download will be, then lets the user start it,
 * watch its progress and cancel it. onCreate registers the injected view model as a lifecycle
 * observer and subscribes to its diff and progress LiveData. onStart requests a size estimation
 * unless a download is running or an error is already shown. The state methods switch the same
 * views between loading, estimated and error layouts. Progress updates lock the download button,
 * and the screen finishes on completion or cancellation. show puts the trip and its id into the
 * launching intent's extras.
 */
package de.renmeno.mobile.travelsuite.ui.trips.offline

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import common.android.utils.activity.extras.bindExtra
import extensions.putExtras
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.logic.trips.TripDownloadStatus
import de.renmeno.mobile.travelsuite.logic.trips.TripOfflineDownloadViewModel
import de.renmeno.mobile.travelsuite.logic.trips.TripSizeEstimation
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.util.exceptions.InternalErrorType
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeInVisible
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException
import de.renmeno.tourset.R
import kotlinx.android.synthetic.main.activity_trip_offline_download.*
import javax.inject.Inject

class TripOfflineDownloadActivity : BaseInjectableActivity(R.layout.activity_trip_offline_download) {

    @Inject
    lateinit var viewModel: TripOfflineDownloadViewModel

    private var tripId: String? by bindExtra(TRIP_ID_EXTRA)

    /** A flag that indicates if the temporarily downloaded map should be removed */
    var removeTempOfflineRegion: Boolean = false

    /**
     * show always supplies this under TRIP_EXTRA, and the non-null type relies on the activity
     * being launched that way.
     */
    var trip: TripModelData by bindExtra(TRIP_EXTRA)

    // region *** Activity Methods *** //

    override fun onBackPressed() {
        // While a download runs, back asks for confirmation instead of leaving.
        if (viewModel.isDownloading) {
            showDownloadCancelConfirmation()
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Registered before the LiveData observers so the view model follows this activity's
        // lifecycle.
        lifecycle.addObserver(viewModel)
        setupObservers()

        tvTitle.text = trip.tripTitle
        removeTempOfflineRegion = false

        // This is the default wording; the diff observer switches it to update wording once a
        // saved copy is reported.
        btDownload.text = getString(R.string.offline_trip_start_download)

        btDownload?.setOnClickListener {
            removeTempOfflineRegion = true
            viewModel.saveTrip(this.trip)
        }

        btCancel?.setOnClickListener {
            // Mirrors back: confirmation only during a download, otherwise the screen just closes.
            if (viewModel.isDownloading) {
                showDownloadCancelConfirmation()
            } else {
                finish()
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow goes through onBackPressed, so it gets the same cancel
                // confirmation.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()

        // onStart runs again after returning from the background; skipping this while downloading
        // or in error keeps the progress or error view instead of reverting to loading.
        if (!viewModel.isDownloading && !viewModel.errorState) {
            showLoadingState()
            // The first callback receives the estimation; the second receives the failure,
            // converted to InternalException.
            bind(viewModel.getTripSizeEstimation(trip),
                {
                    showSizeEstimationDoneState(it)
                },
                {
                    showErrorState(it.toInternalException())
                })
        }
    }

    // endregion

    fun setupObservers() {
        viewModel.diffLivedata.observe(this, androidx.lifecycle.Observer { diff ->
            if (diff.status == OfflineTripDiffStatus.NotSaved) {
                btDownload.text = getString(R.string.offline_trip_start_download)
                toolbar.setTitle(R.string.offline_trip_download_title)
            } else {
                btDownload.text = getString(R.string.offline_trip_start_update)
                toolbar.setTitle(R.string.offline_trip_update_title)
            }
        })

        viewModel.downloadProgressLivedata.observe(this,
            androidx.lifecycle.Observer { tripProgressResponse ->
                if (!tripProgressResponse.failed) {

                    // The data is asserted present whenever failed is false; a null here throws.
                    val tripDownloadProgress = tripProgressResponse.data!!
                    // A canceled download closes the screen before any views are touched.
                    if (tripDownloadProgress.status == TripDownloadStatus.Canceled) {
                        finish()
                        return@Observer
                    }

                    removeTempOfflineRegion = false

                    // The button goes to state 1 and loses its handler, so taps during progress
                    // cannot start saveTrip again.
                    btDownload.setState(1)
                    btDownload.setOnClickListener(null)

                    makeVisible(progress)
                    makeInVisible(ivDownloadIcon)

                    // One value drives both the bar and the text; for example, 42 shows as "42%".
                    this.progress.progress = tripDownloadProgress.totalProgress
                    tvProgress.text = "${tripDownloadProgress.totalProgress}%"

                    // Completion closes the screen only after the final progress has been drawn.
                    if (tripDownloadProgress.status == TripDownloadStatus.Completed){
                        finish()
                    }
                } else {
                    // A failed response with no exception leaves the views unchanged.
                    tripProgressResponse.exception?.let { internalException ->
                        showErrorState(internalException)
                    }
                }
            })
    }

    fun showDownloadCancelConfirmation() {
        val title = getString(R.string.stop_download_dialog_title)
        val description = getString(R.string.stop_download_dialog_description)

        showAlertDialog(title,
            description,
            getString(R.string.button_ok),
            getString(R.string.button_cancel),
            {
                // Hides the download button and disables cancel before asking the view model to
                // cancel; the resulting Canceled progress then finishes the activity.
                makeGone(btDownload)

                btCancel.setOnClickListener(null)
                btCancel.setState(1)

                viewModel.cancelAndClearTripDownload()
            },
            {})
    }

    // region *** States *** //

    fun showErrorState(
        internalException: InternalException,
        mapEstimatedSize: Long? = null
    ) {
        when (internalException.cause) {
            InternalErrorType.NO_SPACE_ON_DEVICE -> {
                val insufficientSpaceErrorMessageId: Int? =
                    R.string.offline_map_error_insufficient_space
                if (insufficientSpaceErrorMessageId != null && insufficientSpaceErrorMessageId != 0)
                    tvError.setText(insufficientSpaceErrorMessageId)
            }
            InternalErrorType.OFFLINE_MAPS_LIMIT_EXCEEDED -> {
                // Integer division gives whole megabytes; for example, 250,500,000 bytes becomes
                // 250.
                val usedLimit = viewModel.allDownloadedMapSize / 1000000
                // With an estimate above 100,000,000 bytes, or with 0 MB used, the exceed-limit
                // text is shown. Otherwise, including when no estimate is passed, the limit-full
                // text is shown with the used megabytes.
                val mapErrorMessage = if (mapEstimatedSize != null && (mapEstimatedSize > 100_000_000 || usedLimit == 0L))
                    getString(R.string.offline_map_error_exceed_limit, 1)
                else getString(R.string.offline_map_error_map_limit_full, 1, usedLimit)
                tvError.text = mapErrorMessage
            }

            else -> tvError.text = getString(internalException.viewData.descriptionText)
        }

        // The error layout hides the loading indicator, the download button and the bullets, and
        // leaves cancel as the only action.
        makeGone(loading)
        makeGone(btDownload)
        ivDownloadIcon.setImageResource(R.drawable.ic_download_error_black_primary)

        makeVisible(tvError)
        makeGone(groupDownloadBullets)
    }

    fun showLoadingState() {
        makeVisible(loading)
        ivDownloadIcon.setImageResource(R.drawable.ic_file_download_black_secondary)

        makeGone(tvError)
        makeGone(groupDownloadBullets)
        makeGone(btOfflineContents)
    }

    fun showSizeEstimationDoneState(tripSizeEstimation: TripSizeEstimation) {
        makeGone(loading)
        makeVisible(btDownload)
        ivDownloadIcon.setImageResource(R.drawable.ic_file_download_black_secondary)

        makeGone(tvError)
        makeVisible(groupDownloadBullets)
        makeGone(btOfflineContents)
        // The size text is built using this activity as the context.
        tvEstimatedSize.text = tripSizeEstimation.getSizeText(this)

        // A map error inside an otherwise successful estimation switches the screen to the error
        // state. The map size is passed along so the limit message at the
        // OFFLINE_MAPS_LIMIT_EXCEEDED branch can be chosen.
        tripSizeEstimation.offlineMapError?.let {
            showErrorState(it.toInternalException(),
                tripSizeEstimation.mapSize)
        }
    }

    // endregion

    companion object
    {
        private const val TRIP_ID_EXTRA: String = "TRIP_ID_EXTRA"
        private const val TRIP_EXTRA: String = "TRIP_EXTRA"

        fun show(
            activity: FragmentActivity,
            tripId: String,
            tripData: TripModelData
        )
        {
            // The key–value pairs are spread into putExtras as varargs, using the same keys the
            // bound properties read.
            val args = arrayOf(
                TRIP_ID_EXTRA to tripId,
                TRIP_EXTRA to tripData
            )

            val activityIntent = Intent(activity, TripOfflineDownloadActivity::class.java)
            activityIntent.putExtras(*args)

            activity.startActivity(activityIntent)
        }
    }
}
