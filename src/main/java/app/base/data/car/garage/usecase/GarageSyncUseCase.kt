package app.base.data.car.garage.usecase

import app.modules.mobile.cardata.business.VehiclesManager
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers

/** A trigger that runs its action on each true value. */
class SyncTrigger(private val action: () -> Unit) {
    fun emit(value: Boolean) {
        if (value) action()
    }
}

/** Syncs the garage: on each trigger it reads the user's vehicles from the APIL garage again. */
class GarageSyncUseCase(private val vehiclesManager: VehiclesManager) {
    val vehicles: BehaviorProcessor<List<VehicleData>> = BehaviorProcessor.create()

    val syncTrigger = SyncTrigger {
        vehiclesManager.getAllStoredVehicles().subscribeOn(Schedulers.io()).subscribe({ vehicles.onNext(it) }, { it.printStackTrace() })
    }
}
