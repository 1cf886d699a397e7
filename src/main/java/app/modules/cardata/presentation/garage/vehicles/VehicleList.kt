package app.modules.cardata.presentation.garage.vehicles

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.modules.cardata.presentation.models.VehicleListViewModel
import app.modules.dialogs.confirm.ConfirmDialogHost
import app.modules.mobile.cardata.ui.vehicles.AddVehicleViewHolder
import app.modules.mobile.cardata.ui.vehicles.VehicleViewHolder
import app.modules.mobile.cardata.ui.vehicles.ViewModel
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import de.renmeno.mobile.cardatacomponent.ui.vehicles.VehicleEditActivity
import de.renmeno.tourset.R

/** Offers to add a vehicle to an empty garage: the positive button adds one. */
class AddVehicleDialog : ConfirmDialogHost(R.string.cardata_garage_empty_question, R.string.breakdown_add_vehicle, R.string.breakdown_dialog_no)

/** Tells that the garage is full; its one button closes it. */
class MaxVehicleDialog : ConfirmDialogHost(R.string.cardata_garage_full, R.string.breakdown_dialog_close, R.string.breakdown_dialog_close) {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.cardata_garage_full)
        .setPositiveButton(R.string.breakdown_dialog_close) { _, _ -> (requireActivity() as Listener).onPositiveButtonClicked(this) }
        .create()
}

/**
 * The garage's list: a vehicle's row opens it in VehicleEditActivity (edit, delete), the last row
 * adds one, up to 10 vehicles (beyond, the host shows MaxVehicleDialog). Back on screen after
 * either, it asks the host to reload the vehicles.
 */
class VehicleListFragment : Fragment() {

    interface VehiclesListHost {
        fun showMaxVehicleDialog()
        fun reloadVehicles()
    }

    private val host get() = requireActivity() as VehiclesListHost
    private var vehicleCount = 0
    private var started = false

    private val adapter = TypedViewHolderAdapter.Builder<ViewModel>()
        .addFactory(object : TypedViewHolderFactory<ViewModel.VehicleViewModel>(ViewModel.VehicleViewModel::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<ViewModel.VehicleViewModel> =
                VehicleViewHolder(parent) { VehicleEditActivity.launch(requireContext(), data = it) }
        })
        .addFactory(object : TypedViewHolderFactory<ViewModel.AddVehicleViewModel>(ViewModel.AddVehicleViewModel::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<ViewModel.AddVehicleViewModel> =
                AddVehicleViewHolder(parent) { if (vehicleCount >= 10) host.showMaxVehicleDialog() else VehicleEditActivity.launch(requireContext()) }
        })
        .build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    override fun onStart() {
        super.onStart()
        // The host loads the list on creation; later starts come back from the edit screen.
        if (started) host.reloadVehicles()
        started = true
    }

    fun showVehicles(rows: List<ViewModel.VehicleViewModel>) {
        vehicleCount = rows.size
        adapter.data = rows + ViewModel.AddVehicleViewModel()
    }
}

/** Hands the garage's vehicles to the screen's list; an empty garage offers to add one. */
class VehicleListObserver(private val viewModel: VehicleListViewModel, private val activity: FragmentActivity) : Observer<List<VehicleData>> {
    override fun onChanged(value: List<VehicleData>) {
        val fragments = activity.supportFragmentManager
        (fragments.findFragmentById(R.id.vehicleListFragment) as VehicleListFragment).showVehicles(value.map {
            val garage = it.garageVehicle
            ViewModel.VehicleViewModel(
                headerText = viewModel.licensePlateAndBrandFormatter.format(garage),
                modelText = garage?.model,
                seriesText = garage?.series,
                subtext = garage?.model?.let { model -> garage?.series?.plus(" ")?.plus(model) ?: model } ?: garage?.series,
                vehicleData = it
            )
        })
        if (value.isEmpty() && fragments.findFragmentByTag("AddVehicleDialog") == null) {
            AddVehicleDialog().show(fragments, "AddVehicleDialog")
        }
    }
}
