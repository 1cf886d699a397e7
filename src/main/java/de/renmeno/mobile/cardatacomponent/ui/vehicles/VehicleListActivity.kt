/*
 * Shows the vehicle list screen: onCreate sets up the toolbar, observes the view model's vehicles
 * with VehicleListObserver and pushes true into reloadTrigger for the first load, and
 * reloadVehicles pushes the same value on request. The max-vehicle dialog is tracked by its tag,
 * so it is shown at most once and can still be dismissed after recreation. The add dialog's
 * positive button opens VehicleEditActivity with no data, i.e. for a new vehicle.
 */
package de.renmeno.mobile.cardatacomponent.ui.vehicles

import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.DialogFragment

import app.modules.cardata.presentation.garage.vehicles.AddVehicleDialog
import app.modules.cardata.presentation.garage.vehicles.MaxVehicleDialog
import app.modules.cardata.presentation.garage.vehicles.VehicleListFragment
import app.modules.cardata.presentation.garage.vehicles.VehicleListObserver
import app.modules.cardata.presentation.models.VehicleListViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import app.modules.dialogs.confirm.ConfirmDialogHost

import com.google.android.material.appbar.MaterialToolbar

import de.renmeno.mobile.cardatacomponent.R

class VehicleListActivity : BaseActivity(R.layout.activity_vehicles_list),
    ConfirmDialogHost.Listener, VehicleListFragment.VehiclesListHost {

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<MaterialToolbar>(R.id.toolbar).run {
            setSupportActionBar(this)
        }

        supportActionBar?.run {
            setTitle(R.string.cardata_vehicles_list_toolbar_title)
            setDisplayHomeAsUpEnabled(true)
        }

        vehicleListViewModel.vehicles.observe(this, VehicleListObserver(vehicleListViewModel, this))

        vehicleListViewModel.run { reloadTrigger.onNext(true) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up button is handled; any other item returns false without calling super.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            else -> {
                return false
            }
        }

        return true
    }

    override fun onResume() {
        super.onResume()

        // After recreation the fragment manager restores the dialog while this field starts null,
        // so it is re-read here to let the positive button dismiss it.
        supportFragmentManager.findFragmentByTag("MaxVehicleDialog")?.run {
            maxVehicleDialog = this as MaxVehicleDialog
        }
    }

    override fun onPositiveButtonClicked(source: DialogFragment) {
        when (source) {
            is MaxVehicleDialog -> {
                maxVehicleDialog?.dismissAllowingStateLoss()
            }
            is AddVehicleDialog -> {
                VehicleEditActivity.launch(this)
            }
        }
    }

    override fun onNegativeButtonClicked(source: DialogFragment) {}

    private var maxVehicleDialog: MaxVehicleDialog? = null

    override fun showMaxVehicleDialog() {
        // The tag check keeps repeated calls from stacking a second dialog on top of a visible
        // one.
        if (supportFragmentManager.findFragmentByTag("MaxVehicleDialog") == null) {
            maxVehicleDialog = MaxVehicleDialog()
            maxVehicleDialog?.show(supportFragmentManager, "MaxVehicleDialog")
        }
    }

    override fun reloadVehicles() {
        vehicleListViewModel.reloadTrigger.onNext(true)
    }

    /**
     * Not assigned in this class; it must be set before onCreate reaches the observe call.
     */
    lateinit var vehicleListViewModel: VehicleListViewModel
}
