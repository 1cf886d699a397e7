package de.renmeno.mobile.travelsuite.logic.main

import countryinfo2.CountryInfoVHData as CountryInfo
import shared.core.common.Resource
import io.reactivex.functions.Function

/**
 * Pair [RequestType] with [Resource] of [CountryInfo]
 */
object CountryInfoToRequestPair : Function<Resource<CountryInfo>, Pair<RequestType,Resource<CountryInfo>>>{
    /**
     * Tags the Resource with COUNTRY_INFO and passes the wrapped value through unchanged.
     */
    override fun apply(t: Resource<CountryInfo>): Pair<RequestType, Resource<CountryInfo>> =
        RequestType.COUNTRY_INFO to t
}
