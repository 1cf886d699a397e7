package de.renmeno.mobile.travelsuite.logic.main

import countryinfo2.CountryInfoVHData as CountryInfo
import shared.core.common.Resource
import io.reactivex.functions.Function

object CountryInfoToResource : Function<CountryInfo, Resource<CountryInfo>> {
    /**
     * Wraps the non-null country info so CountryInfoToRequestPair can pair it.
     */
    override fun apply(t: CountryInfo): Resource<CountryInfo> =
        Resource(t)
}
