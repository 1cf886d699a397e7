/*
 * Maps the garage endpoint's vehicles to VehicleData and back. An answer without success becomes
 * an ApilFailedRequestException inside the Rx stream, so subscribers get it as an error. Reads
 * convert each ApilGarageVehicle to a GarageVehicle. Saves convert the other way, using the outer
 * vehicle id when the inner id is missing. LicensePlateAndBrandFormatter builds the list title
 * from the same GarageVehicle.
 */
package app.modules.mobile.cardata.business

import de.renmeno.mobile.cardatacomponent.apil.ApilGarageVehicle
import de.renmeno.mobile.cardatacomponent.apil.ApilLicensePlate
import de.renmeno.mobile.cardatacomponent.apil.GarageEndpoint
import de.renmeno.mobile.cardatacomponent.apil.GarageVehicleType
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import de.renmeno.mobile.cardatacomponent.domain.GarageVehicle
import de.renmeno.mobile.cardatacomponent.domain.LicensePlate
import de.renmeno.mobile.core.apil.ApilFailedRequestException
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The user's vehicles in the APIL garage (api/garage): listed, saved and deleted there.
 */
class VehiclesManager(private val garage: GarageEndpoint) {

    fun getAllStoredVehicles(): Single<List<VehicleData>> =
        garage.getUserVehicles().map { response ->
            if (!response.success) throw ApilFailedRequestException(response.messages)
            // The API vehicle's id fills both the outer vehicleId and the garage vehicle's id.
            response.data.map { vehicle -> VehicleData(vehicleId = vehicle.id, garageVehicle = vehicle.toGarageVehicle()) }
        }

    /** Saves the vehicle in the garage and answers it as saved. */
    fun saveVehicle(vehicle: VehicleData): Single<VehicleData> =
        garage.saveUserVehicle(vehicle.garageVehicle.toApil(vehicle.vehicleId)).map { response ->
            if (response?.success != true) throw ApilFailedRequestException(response?.messages.orEmpty())
            // The response's data is not read; the sent vehicle comes back with modified cleared.
            vehicle.copy(modified = false)
        }

    /**
     * Goes through saveVehicle, so the answer is the copy with isPrimary true and modified false.
     */
    fun markVehicleAsPrimary(vehicle: VehicleData): Single<VehicleData> = saveVehicle(vehicle.copy(isPrimary = true))

    /**
     * Uses vehicleId first, then the garage vehicle's id, then an empty string.
     */
    fun deleteVehicle(vehicle: VehicleData): Completable =
        garage.deleteUserVehicle(vehicle.vehicleId ?: vehicle.garageVehicle?.id.orEmpty()).doOnSuccess { response ->
            if (response?.success != true) throw ApilFailedRequestException(response?.messages.orEmpty())
        }.ignoreElement()

    /**
     * A type value that matches no GarageVehicleType becomes null instead of failing.
     */
    private fun ApilGarageVehicle.toGarageVehicle() = GarageVehicle(
        referenceId = referenceId, licensePlate = licensePlate?.let { LicensePlate(it.district, it.number) }, imageId = imageId,
        registrationDate = registrationDate, lengthInMm = lengthInMm, widthInMm = widthInMm, heightInMm = heightInMm,
        maxWeight = maxWeight, id = id, hermesRefId = hermesRefId, tetKey = tetKey, name = name,
        type = GarageVehicleType.values().firstOrNull { it.value == type }, brand = manufacturer, series = series,
        model = model, body = body, consumption = consumption, uri = uri
    )

    /**
     * The receiver may be null. Then every field is null except id, which falls back to vehicleId.
     */
    private fun GarageVehicle?.toApil(vehicleId: String?) = ApilGarageVehicle(
        referenceId = this?.referenceId, licensePlate = this?.licensePlate?.let { ApilLicensePlate(it.district, it.number) },
        imageId = this?.imageId, registrationDate = this?.registrationDate, lengthInMm = this?.lengthInMm,
        widthInMm = this?.widthInMm, heightInMm = this?.heightInMm, maxWeight = this?.maxWeight, id = this?.id ?: vehicleId,
        hermesRefId = this?.hermesRefId, tetKey = this?.tetKey, name = this?.name, type = this?.type?.value,
        manufacturer = this?.brand, series = this?.series, model = this?.model, body = this?.body, consumption = this?.consumption,
        uri = this?.uri
    )
}

/** A vehicle's list title: its licence plate and its make, e.g. "M-AB 1234, Volkswagen". */
class LicensePlateAndBrandFormatter {
    fun format(vehicle: GarageVehicle?): String? {
        // Joins the district and number with "-", skipping nulls; an empty result becomes null.
        // E.g. district "M" and number "AB 1234" give "M-AB 1234", and district "M" alone gives
        // "M".
        val plate = vehicle?.licensePlate?.let { listOfNotNull(it.district, it.number).joinToString("-") }?.ifEmpty { null }
        // With neither a plate nor a brand, the vehicle's name is used. A null vehicle gives null.
        return listOfNotNull(plate, vehicle?.brand).joinToString(", ").ifEmpty { vehicle?.name }
    }
}
