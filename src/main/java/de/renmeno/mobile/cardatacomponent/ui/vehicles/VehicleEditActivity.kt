/*
 * Hosts a VehicleFragment for adding or editing one vehicle and turns its callbacks into saving,
 * deleting, syncing or discarding. launch passes the optional VehicleData and a do-not-save flag
 * as extras, and onCreate forwards that data to a new fragment or reuses the one the fragment
 * manager restored. The toolbar up button, back and the fragment's cancel all go through
 * confirmDiscardOrFinish, which shows a discard dialog only when the fragment is dirty. Dialog
 * answers come back by tag through ConfirmDialogHost.Listener. The sync path and the do-not-save
 * path hand the built VehicleData back as the activity result.
 */
package de.renmeno.mobile.cardatacomponent.ui.vehicles

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import app.common.core.tracking.analytics.AnalyticsTracker
import app.modules.cardata.presentation.garage.vehicles.DeleteVehicleDialog
import app.modules.cardata.presentation.garage.vehicles.DiscardChangesDialog
import app.modules.cardata.presentation.garage.vehicles.SetupVehicleEvent
import app.modules.cardata.presentation.garage.vehicles.VehicleFragment
import app.modules.cardata.presentation.garage.vehicles.VehicleSavedAction
import app.modules.cardata.presentation.models.SaveVehicleErrorConsumer
import app.modules.mobile.cardata.business.VehiclesManager
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import app.modules.rx.extensions.ioMain
import app.modules.dialogs.confirm.ConfirmDialogHost

import com.google.android.material.appbar.MaterialToolbar

import de.renmeno.mobile.cardatacomponent.R
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import de.renmeno.mobile.cardatacomponent.business.usecases.GarageSyncJobService

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import extensions.extra
import util.shared.extensions.android.common.logd
import de.renmeno.mobile.travelsuite.util.logger.loge
import app.security.putExtraPairs
import util.shared.extensions.android.common.tintAll
import fragmentargs.withArguments

class VehicleEditActivity : BaseActivity(R.layout.activity_vehicle_edit),
    ConfirmDialogHost.Listener,
    VehicleFragment.VehicleFragmentListener {

    companion object {
        fun launch(context: Context, doNotSave: Boolean = false, data: VehicleData? = null) {

            val intent = Intent(context, VehicleEditActivity::class.java).apply {
                putExtraPairs("ARG_VEHICLE_DATA" to data)
                putExtra("EXTRA_DO_NOT_SAVE_VEHICLE", doNotSave)
            }

            context.startActivity(intent)
        }
    }

    /**
     * Null when launched without data, which the activity treats as adding a new vehicle: the
     * title falls back to the add string and the delete menu item stays hidden.
     */
    private val vehicleData by extra<VehicleData?>("ARG_VEHICLE_DATA")
    private val doNotSave by extra("EXTRA_DO_NOT_SAVE_VEHICLE", false)

    private val hasVehicleData: Boolean by lazy { vehicleData != null }

    /**
     * Not assigned in this class; it must be set before the delete dialog's negative button is
     * handled, since that branch reads it.
     */
    lateinit var vehiclesManager: VehiclesManager

    private lateinit var jobScheduler: JobScheduler

    lateinit var vehicleFragment: VehicleFragment

    /**
     * Starts as an already disposed handle, so calling dispose() before any delete has nothing to
     * cancel; each new delete replaces it.
     */
    private var deleteSubscription: Disposable = Disposables.disposed()

    private val deleteDialog = DeleteVehicleDialog()
    private val discardDialog = DiscardChangesDialog()

//<editor-fold desc="Activity Stuff">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        findViewById<MaterialToolbar>(R.id.toolbar).run {
            setSupportActionBar(this)
        }

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            (vehicleData?.garageVehicle?.run{ listOfNotNull(brand, model).joinToString(" ") } ?: "").let {
                when(it.isBlank()) {
                    true -> setTitle(R.string.cardata_vehicle_details_toolbar_title_add)
                    else -> title = it
                }
            }
        }

        // After a configuration change the fragment manager has already restored the fragment, so
        // it is reused and only added when none exists, keeping a single fragment with its entered
        // values.
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.uiFragmentContainer) as? VehicleFragment
        vehicleFragment = restoredFragment ?: VehicleFragment().apply {
            withArguments(
                "ARG_VEHICLE_DATA" to vehicleData,
                "ARG_IS_ONBOARDING" to false)
        }

        if (restoredFragment == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.uiFragmentContainer, vehicleFragment, null)
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.vehicle_edit_options, menu)

        // Delete is shown only when vehicle data was passed in, which is what lets the delete
        // branch below use vehicleData!!.
        menu.findItem(R.id.delete)?.run { isVisible = hasVehicleData }

        menu.tintAll(ContextCompat.getColor(this, R.color.tint_daynight_icon))

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                confirmDiscardOrFinish()
                true
            }
            R.id.delete -> {
                deleteDialog.show(supportFragmentManager, "DELETE_VEHICLE_DIALOG")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        confirmDiscardOrFinish()
    }

    override fun onPositiveButtonClicked(source: DialogFragment) {
        // The positive button only dismisses either dialog; deleting and discarding run on the
        // negative button.
        when(source.tag) {
            "DELETE_VEHICLE_DIALOG" -> {
                source.dismissAllowingStateLoss()
            }
            "DISCARD_CHANGES_DIALOG" -> {
                source.dismissAllowingStateLoss()
            }
        }
    }

    override fun onNegativeButtonClicked(source: DialogFragment) {
        when (source.tag) {
            "DELETE_VEHICLE_DIALOG" -> {
                // Cancels a delete still in flight before starting another, so only the latest one
                // can finish the activity; a failure is only logged and the screen stays open.
                deleteSubscription.dispose()
                val subscription = vehiclesManager.deleteVehicle(vehicleData!!)
                    .ioMain()
                    .subscribe({ finish() }, { loge("Failed to delete vehicle", it) })

                deleteSubscription = subscription
            }
            "DISCARD_CHANGES_DIALOG" -> finish()
        }
    }
//</editor-fold>

//<editor-fold desc="Vehicle Stuff">
    override fun onCancel() {
        confirmDiscardOrFinish()
    }

    override fun onSyncRequested() {
        val vehicle = vehicleFragment.buildVehicleData()

        // Schedules a one-off GarageSyncJobService job under a fixed id, so a new request replaces
        // a pending one; it waits at least 10 s, needs any network, and retries starting at 10 s
        // with exponential backoff.
        val builder = JobInfo.Builder(763634, ComponentName(
            this,
            GarageSyncJobService::class.java))
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        builder.setMinimumLatency(10L * 1000L)

        // Exponential backoff
        builder.setBackoffCriteria(10L * 1000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)

        jobScheduler.schedule(builder.build())

        AnalyticsTracker.track(SetupVehicleEvent)

        // The vehicle is built and returned without validation and without being saved here.
        returnResult(vehicle)

        finish()
    }

    override fun save() {
        when {
            // With the flag set, the built data is only handed back to the caller and nothing is
            // persisted.
            doNotSave -> {
                returnResult(vehicleFragment.buildVehicleData())
                finish()
            }
            else -> {
                val fragment = vehicleFragment
                // When validation fails nothing is saved and the activity stays open.
                fragment.validate()
                if (fragment.isValid()) {
                    val vehicle = fragment.buildVehicleData()
                    fragment.logd("Saving vehicle to db: $vehicle")
                    // Disposing the previous save leaves at most one save running per fragment.
                    fragment.saveSubscription.dispose()
                    val viewModel = fragment.vehicleEditViewModel
                    // A primary vehicle goes through markVehicleAsPrimary instead of saveVehicle;
                    // ignoreElement then reduces either result to plain completion.
                    val request = if (vehicle.isPrimary) {
                        viewModel.vehiclesManager.markVehicleAsPrimary(vehicle)
                    } else {
                        viewModel.vehiclesManager.saveVehicle(vehicle)
                    }
                    // Save errors are only logged; the chain completes either way
                    val action = request
                        .ignoreElement()
                        .doOnError(SaveVehicleErrorConsumer(viewModel))
                        .onErrorComplete()
                    fragment.saveSubscription = action.ioMain().subscribe(VehicleSavedAction(fragment, vehicle))
                }
            }
        }
    }

    private fun confirmDiscardOrFinish() {
        if (vehicleFragment.isDirty) {
            discardDialog.show(supportFragmentManager, "DISCARD_CHANGES_DIALOG")
        }
        else {
            finish()
        }
    }

    private fun returnResult(vehicle: VehicleData?) {
        // Echoes the launch flag alongside the picked vehicle in the result intent.
        setResult(RESULT_OK, Intent().apply {
            putExtra("EXTRA_PICKED_VEHICLE", vehicle)
            putExtra("EXTRA_DO_NOT_SAVE_VEHICLE", doNotSave)
        })
    }
//</editor-fold>
}
