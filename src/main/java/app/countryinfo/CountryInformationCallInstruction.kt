/*
 * Pairs a title with the body content of one call instruction.
 */
package app.countryinfo

import de.renmeno.mobile.countryinfocomponent.api.CountryInformationBodyContent

data class CountryInformationCallInstruction(
    val title: String,
    val instruction: CountryInformationBodyContent
)
