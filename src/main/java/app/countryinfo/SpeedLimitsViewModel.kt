/*
 * Loads one country's speed limits for a chosen vehicle type and posts them as up to four road
 * rows. loadSpeedLimits cancels any earlier load and subscribes on the io scheduler. It builds the
 * rows from the simple country info and posts them on the main thread, or posts null on error. The
 * companion builds one row per road in the fixed order urban, nonurban, speed roads, highways. It
 * drops roads with neither a limit nor footnotes and marks the last kept row.
 */
package app.countryinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import api.countryinfo.CountryInfoRepository
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.resources.DrawableIds
import app.resources.StringResources
import de.renmeno.mobile.countryinfocomponent.api.Road
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.countryinfocomponent.api.VehicleType

internal class SpeedLimitsViewModel(
    private val countryInfoManager: CountryInfoRepository,
) : ViewModel() {
    /**
     * This is the fixed list of selectable vehicle types, posted once at construction. Only CAR
     * starts selected.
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

    /**
     * Holds the latest load's subscription so a newer load or onCleared can cancel it. The init
     * block assigns it, so it is never unset.
     */
    private var pending: Disposable
    /**
     * Null means the load failed. An empty list means no road had a limit or footnotes.
     */
    val speedLimits = MutableLiveData<List<SpeedLimitItemVM>?>()

    val vehicleTypes: MutableLiveData<List<VehicleTypeSelection?>> = MutableLiveData<List<VehicleTypeSelection?>>()

    init {
        // Starts out with an empty disposable until the first load.
        pending = Disposable.empty()
        vehicleTypes.setValue(vehicleTypeSelections)
    }

    fun loadSpeedLimits(countryCode: String, vehicleType: VehicleType?) {
        // A null type falls back to CAR, the entry preselected in vehicleTypeSelections.
        val type: VehicleType = vehicleType ?: VehicleType.CAR

        // Disposing first drops the previous load's callbacks, so a slower earlier request cannot
        // overwrite rows from a newer country or vehicle type.
        pending.dispose()
        // Reads the country cached by the hub; no cached country posts no rows.
        pending = countryInfoManager.getSimpleInfo(countryCode)
            .map { entry -> buildSpeedLimitsVM(entry.countryInfo, type) }
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items -> speedLimits.setValue(items) }, { speedLimits.setValue(null) })
    }

    /**
     * Cancels the running background operation.
     */
    override fun onCleared() {
        super.onCleared()
        // Once disposed, a load still in flight posts nothing to speedLimits.
        pending.dispose()
    }

    companion object {
        /**
         * For example, if only urban and highways have data, the result holds those two rows and
         * only the highways row has isLast set.
         */
        private fun buildSpeedLimitsVM(
            countryInfo: SimpleCountryInfo,
            vehicleType: VehicleType
        ): List<SpeedLimitItemVM> {
            // listOfNotNull removes empty roads before also runs, so isLast lands on the last
            // visible row. An empty result marks nothing.
            return listOfNotNull(
                buildSpeedLimitItem(countryInfo, vehicleType, Road.URBAN),
                buildSpeedLimitItem(countryInfo, vehicleType, Road.NONURBAN),
                buildSpeedLimitItem(countryInfo, vehicleType, Road.SPEEDROADS),
                buildSpeedLimitItem(countryInfo, vehicleType, Road.HIGHWAYS)
            ).also { items -> items.lastOrNull()?.isLast = true }
        }

        /**
         * Builds the row for one road, or returns null when the road has neither a nonblank limit
         * nor any footnote.
         */
        private fun buildSpeedLimitItem(
            countryInfo: SimpleCountryInfo,
            vehicleType: VehicleType,
            road: Road
        ): SpeedLimitItemVM? {
            // This is null when the country has no speedLimitNotes. Otherwise it holds whatever
            // notesForVehicleAndUnknownOnRoad returns for this vehicle and road.
            val footnotes = countryInfo.speedLimitNotes?.let { speedLimitNotes ->
                speedLimitNotes.notesForVehicleAndUnknownOnRoad(vehicleType, road)
            }

            // A missing level at any step gives null: no speed limit info, no entry for the
            // vehicle, or no value for the road.
            val speedLimit = countryInfo.speedLimitInfo?.speedLimitFor(vehicleType)?.get(road)
            val label: Int
            val icon: Int
            // Every road other than the first three cases gets the highways label and icon, not
            // only HIGHWAYS.
            when (road) {
                Road.URBAN -> {
                    label = StringResources.country_info_speed_limits_label_limit_urban
                    icon = DrawableIds.ic_innerorts_black_secondary
                }

                Road.NONURBAN -> {
                    label = StringResources.country_info_speed_limits_label_limit_nonurban
                    icon = DrawableIds.ic_road_variant_black_secondary
                }

                Road.SPEEDROADS -> {
                    label = StringResources.country_info_speed_limits_label_limit_speedroads
                    icon = DrawableIds.ic_car_black_secondary
                }

                else -> {
                    label = StringResources.country_info_speed_limits_label_limit_highways
                    icon = DrawableIds.ic_autobahn_black_secondary
                }
            }

            // A blank limit with at least one footnote still yields a row and keeps the blank
            // limit. For example, limit "" with one footnote gives a row, while limit "" with an
            // empty list gives null.
            return if (!speedLimit.isNullOrBlank() || !footnotes.isNullOrEmpty()) SpeedLimitItemVM(
                speedLimit,
                footnotes,
                label,
                icon
            ) else null
        }
    }
}
