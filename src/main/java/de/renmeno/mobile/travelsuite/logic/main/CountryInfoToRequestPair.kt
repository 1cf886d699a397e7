/*
 * Pairs a country info Resource with RequestType.COUNTRY_INFO and leaves the Resource untouched;
 * CountryInfoToResource produces the wrapped input this function expects.
 */
package de.renmeno.mobile.travelsuite.logic.main

import countryinfo2.CountryInfoVHData
import shared.core.common.Resource
import io.reactivex.functions.Function

/**
 * Pair [RequestType] with [Resource] of [CountryInfoVHData]
 */
object CountryInfoToRequestPair : Function<Resource<CountryInfoVHData>, Pair<RequestType,Resource<CountryInfoVHData>>>{
    override fun apply(t: Resource<CountryInfoVHData>): Pair<RequestType, Resource<CountryInfoVHData>> =
        RequestType.COUNTRY_INFO to t
}
