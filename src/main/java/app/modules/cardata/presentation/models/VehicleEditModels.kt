package app.modules.cardata.presentation.models

import androidx.lifecycle.MutableLiveData
import app.modules.mobile.cardata.business.VehiclesManager
import io.reactivex.functions.Consumer

/** The vehicle form's state: its vehicles and the last failed save. */
class VehicleEditViewModel(val vehiclesManager: VehiclesManager) {
    val saveError = MutableLiveData<Throwable>()
}

/** A failed save is kept for the form to show. */
class SaveVehicleErrorConsumer(private val viewModel: VehicleEditViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) = viewModel.saveError.postValue(error)
}
