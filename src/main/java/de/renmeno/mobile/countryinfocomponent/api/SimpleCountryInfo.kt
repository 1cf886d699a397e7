/*
 * Holds one country's travel information as an immutable value decoded by a Moshi-generated
 * adapter. Every property has a default, so JSON that omits a key still decodes: single sections
 * become null, while entry lists become empty lists, letting callers iterate them without null
 * checks.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SimpleCountryInfo(
        val countryFlagId : String? = null,
        val countryName : String? = null,
        val countryCodeIso : String? = null,

        val embassyAddress: Address? = null,

        val callInstructions: CallInstructions? = null,
        val emergencyNumbers: EmergencyNumbers? = null,
        val trafficRegulationEntries: List<CountryInformationTopicEntry> = emptyList(),
        val speedLimitInfo: SpeedLimitInfo? = null,
        val speedLimitNotes : SpeedLimitNotes? = null,

        val currencyInfo: CurrencyInfo? = null,
        val fuelInfo: FuelInfo? = null,

        val entryRegulationEntries: List<CountryInformationTopicEntry> = emptyList(),
        val customRegulationEntries: List<CountryInformationTopicEntry> = emptyList(),
        val generalInformationEntries: List<CountryInformationTopicEntry> = emptyList(),
)
