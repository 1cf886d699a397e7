/*
 * Pairs a vehicle type with its name string id and selected flag.
 */
package app.countryinfo

import de.renmeno.mobile.countryinfocomponent.api.VehicleType

data class VehicleTypeSelection(val type: VehicleType, val name: Int, val selected: Boolean)
