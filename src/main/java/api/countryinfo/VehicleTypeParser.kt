/*
 * Maps fixed German vehicle labels to VehicleType values by exact, case-sensitive match; null, a
 * non-string or any other text gives UNKNOWN.
 */
package api.countryinfo

import de.renmeno.mobile.countryinfocomponent.api.VehicleType

object VehicleTypeParser {
    /**
     * JvmStatic lets Java callers call it as a static method.
     */
    @JvmStatic
    fun parseVehicleType(description: Any?): VehicleType = when (description) {
        "Pkw" -> VehicleType.CAR
        "Gespann" -> VehicleType.CAR_W_TRAILER
        "Wohnmobil schwer" -> VehicleType.CAMPER_HEAVY
        "Wohnmobil leicht" -> VehicleType.CAMPER_LIGHT
        "Motorrad" -> VehicleType.MOTORCYCLE
        else -> VehicleType.UNKNOWN
    }
}

/** The converter calls it on the enum as VehicleType.parseVehicleType. */
fun VehicleType.Companion.parseVehicleType(description: Any?): VehicleType = VehicleTypeParser.parseVehicleType(description)
