/*
 * Loads the garage's vehicles on demand. Each push to reloadTrigger starts a read on the io
 * scheduler, and the result is set into vehicles on the main thread.
 */
package app.modules.cardata.presentation.models

import androidx.lifecycle.MutableLiveData
import app.modules.mobile.cardata.business.LicensePlateAndBrandFormatter
import app.modules.mobile.cardata.business.VehiclesManager
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import de.renmeno.mobile.travelsuite.util.logger.loge
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/** The garage's vehicles: each value on [reloadTrigger] reads them again from the garage (the latest read wins). */
class VehicleListViewModel(vehiclesManager: VehiclesManager, val licensePlateAndBrandFormatter: LicensePlateAndBrandFormatter) {
    val vehicles = MutableLiveData<List<VehicleData>>()
    val reloadTrigger: PublishSubject<Boolean> = PublishSubject.create()

    init {
        // switchMapMaybe disposes a read still running when a new trigger arrives.
        reloadTrigger.switchMapMaybe {
            // A failed read is logged and completes empty. Vehicles keeps its last value, and the
            // subscription stays alive for later triggers.
            vehiclesManager.getAllStoredVehicles().subscribeOn(Schedulers.io()).toMaybe()
                .doOnError { loge("Failed to load vehicles", it) }.onErrorComplete()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe { vehicles.value = it }
    }
}
