package app.countryinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as g0
import api.countryinfo.CountryInfoRepository
import app.disposables.Disposable
import app.disposables.RunnableDisposable
import app.resources.DrawableIds
import app.resources.StringResources
import rx.RxSchedulers
import app.util.Preconditions2
import io.reactivex.rxjava3.functions.Consumer
import observer.CountryInfoMapper
import observer.CountryInfoObserver
import de.renmeno.mobile.countryinfocomponent.api.Road
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.countryinfocomponent.api.VehicleType

internal class SpeedLimitsViewModel(
    private val countryInfoManager: CountryInfoRepository,
) : ViewModel() {
    /**
     * CAR is the only entry starting as selected, matching the CAR fallback in loadSpeedLimits
     * when no vehicle type is given.
     */
    private val vehicleTypeSelections = listOf(
        VehicleTypeSelection(
            VehicleType.CAR,
            StringResources.country_info_speed_limits_label_limit_car,
            true
        ),
        VehicleTypeSelection(
            VehicleType.MOTORCYCLE,
            StringResources.country_info_speed_limits_label_limit_motorcycle,
            false
        ),
        VehicleTypeSelection(
            VehicleType.CAR_W_TRAILER,
            StringResources.country_info_speed_limits_label_limit_car_trailer,
            false
        ),
        VehicleTypeSelection(
            VehicleType.CAMPER_LIGHT,
            StringResources.country_info_speed_limits_label_limit_camper_light,
            false
        ),
        VehicleTypeSelection(
            VehicleType.CAMPER_HEAVY,
            StringResources.country_info_speed_limits_label_limit_camper_heavy,
            false
        ),
    )

    private var pending: Disposable
    val speedLimits = g0<SpeedLimitsVM?>()

    val vehicleTypes: g0<List<VehicleTypeSelection?>> = g0<List<VehicleTypeSelection?>>()

    init {
        // Starts out with an empty disposable until the first load.
        pending = RunnableDisposable(RxSchedulers.EMPTY_RUNNABLE, 1)
        vehicleTypes.setValue(vehicleTypeSelections)
    }

    fun loadSpeedLimits(countryCode: String, vehicleType: VehicleType?) {
        // A null vehicle type falls back to CAR, the entry pre-selected in vehicleTypeSelections.
        val type: VehicleType = vehicleType ?: VehicleType.CAR

        // Disposes the previous load before starting a new one, so only the most recent request
        // keeps a live observer and an older response cannot replace newer results.
        pending.dispose()
        val speedLimitsSingle = Preconditions2.applySchedulers(
            CountryInfoMapper(
                countryInfoManager.getSimpleInfo(countryCode),
                { countryInfo -> buildSpeedLimitsVM(countryInfo!!, type) },
                1
            )
        )
        val observer = CountryInfoObserver(
            Consumer { countryInfoVM -> speedLimits.setValue(countryInfoVM) },
            Consumer<Throwable> { speedLimits.setValue(null) }
        )
        speedLimitsSingle.subscribe(observer)
        // Kept so the next load or onCleared can dispose this subscription.
        pending = observer
    }

    /**
     * Cancels the running background operation.
     */
    override fun onCleared() {
        super.onCleared()
        pending.dispose()
    }

    companion object {
        /**
         * Rows always come in the order urban, non-urban, speed roads, highways. Roads without a
         * limit or notes are dropped, so the list may be empty.
         */
        private fun buildSpeedLimitsVM(
            countryInfo: SimpleCountryInfo,
            vehicleType: VehicleType
        ): SpeedLimitsVM {
            return SpeedLimitsVM(
                countryInfo.countryName(),
                listOf(
                    buildSpeedLimitItem(countryInfo, vehicleType, Road.URBAN),
                    buildSpeedLimitItem(countryInfo, vehicleType, Road.NON_URBAN),
                    buildSpeedLimitItem(countryInfo, vehicleType, Road.SPEED_ROADS),
                    buildSpeedLimitItem(countryInfo, vehicleType, Road.HIGHWAYS)
                ).filterNotNull()
            )
        }

        private fun buildSpeedLimitItem(
            countryInfo: SimpleCountryInfo,
            vehicleType: VehicleType,
            road: Road
        ): SpeedLimitItemVM? {
            // Null when the country has no speed limit notes at all.
            val footnotes = countryInfo.speedLimitNotes?.let { speedLimitNotes ->
                speedLimitNotes.notesForVehicleAndUnknownOnRoad(vehicleType, road)
            }

            // Null if the country has no speed limit info, or none for this vehicle type or road.
            val speedLimit = countryInfo.speedLimitInfo?.speedLimitFor(vehicleType)?.get(road)
            val label: Int
            val icon: Int
            when (road) {
                Road.URBAN -> {
                    label = StringResources.country_info_speed_limits_label_limit_urban
                    icon = DrawableIds.ic_innerorts_black_secondary
                }

                Road.NON_URBAN -> {
                    label = StringResources.country_info_speed_limits_label_limit_nonurban
                    icon = DrawableIds.ic_road_variant_black_secondary
                }

                Road.SPEED_ROADS -> {
                    label = StringResources.country_info_speed_limits_label_limit_speedroads
                    icon = DrawableIds.ic_car_black_secondary
                }

                else -> {
                    label = StringResources.country_info_speed_limits_label_limit_highways
                    icon = DrawableIds.ic_autobahn_black_secondary
                }
            }

            // A row is kept if the limit is non-blank or there is at least one footnote. A blank
            // limit with footnotes still produces a row, carrying the blank limit.
            return if (!speedLimit.isNullOrBlank() || !footnotes.isNullOrEmpty()) SpeedLimitItemVM(
                speedLimit,
                footnotes,
                label,
                icon
            ) else null
        }
    }
}
