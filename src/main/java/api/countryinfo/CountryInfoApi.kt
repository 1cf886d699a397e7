package api.countryinfo

import de.renmeno.mobile.countryinfocomponent.api.CountryInfoApiEndpoint

/** The country info service of the APIL host, under the name its service map and builders use. */
typealias CountryInfoApi = CountryInfoApiEndpoint
