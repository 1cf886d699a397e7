package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Contains a fuel detailed info as a collection of fuel types
 * and additional information as collection of body contents
 * @param fuelEntries - collection of fuelTypes
 * @param additionalInformation - collection of Additional Info about the fuel info of the country
 */
@Keep
@JsonClass(generateAdapter = true)
data class FuelInfo(
    val fuelEntries: Collection<FuelEntry>,
    val additionalInformation: Collection<CountryInformationBodyContent>
) {
    /**
     * Search for a Fuel entry with a given name
     *
     * @return fuel entry, or null if none is found with given name
     */
    fun findFuelBy(name: String): FuelEntry? {
        // Returns the first entry whose name equals the argument exactly, case included. Entries
        // with a null name never match, and an empty collection gives null.
        for (fuelEntry in fuelEntries) {
            if (fuelEntry.name == name) {
                return fuelEntry
            }
        }
        return null
    }
}
