package app.modules.mobile.cardata.ui.vehicles

import android.view.ViewGroup
import android.widget.TextView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import de.renmeno.tourset.R

/** The rows of the vehicle list: a stored vehicle, or the row that adds one. */
sealed class ViewModel {
    data class VehicleViewModel(
        val headerText: String?,
        val modelText: String?,
        val seriesText: String?,
        val subtext: String?,
        val vehicleData: VehicleData
    ) : ViewModel()

    class AddVehicleViewModel : ViewModel()
}

/** A stored vehicle: its title and its series and model; a tap picks it. */
class VehicleViewHolder(parent: ViewGroup, private val onPicked: (VehicleData) -> Unit) :
    TypedViewHolder<ViewModel.VehicleViewModel>(android.R.layout.simple_list_item_2, parent) {

    override fun bind(dataItem: ViewModel.VehicleViewModel) {
        itemView.findViewById<TextView>(android.R.id.text1).text = dataItem.headerText
        itemView.findViewById<TextView>(android.R.id.text2).text = dataItem.subtext
        itemView.setOnClickListener { onPicked(dataItem.vehicleData) }
    }
}

/** The row that adds a vehicle. */
class AddVehicleViewHolder(parent: ViewGroup, private val onAdd: () -> Unit) :
    TypedViewHolder<ViewModel.AddVehicleViewModel>(android.R.layout.simple_list_item_1, parent) {

    override fun bind(dataItem: ViewModel.AddVehicleViewModel) {
        itemView.findViewById<TextView>(android.R.id.text1).setText(R.string.breakdown_add_vehicle)
        itemView.setOnClickListener { onAdd() }
    }
}
