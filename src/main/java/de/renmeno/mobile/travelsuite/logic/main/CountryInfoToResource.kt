/*
 * Wraps a CountryInfoVHData in a Resource so it matches the input type that
 * CountryInfoToRequestPair takes.
 */
package de.renmeno.mobile.travelsuite.logic.main

import countryinfo2.CountryInfoVHData
import shared.core.common.Resource
import io.reactivex.functions.Function

object CountryInfoToResource : Function<CountryInfoVHData, Resource<CountryInfoVHData>> {
    override fun apply(t: CountryInfoVHData): Resource<CountryInfoVHData> =
        Resource(t)
}
