/*
 * Per-country row data for CountryInfoBinder; a null countryFlagId shows the placeholder flag
 * icon.
 */
package countryinfo2

import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo

data class CountryInfoVHData(
        val countryCodeIso: String,
        val countryName: String,
        val countryFlagId: String?,
        val countryCurrency: String,
        val simpleCountryInfo: SimpleCountryInfo
)
