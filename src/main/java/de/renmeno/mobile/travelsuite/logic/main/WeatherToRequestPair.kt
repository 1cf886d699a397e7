/*
 * Pairs a weather Resource with RequestType.WEATHER and passes the Resource on unchanged,
 * including the null-holding value returned by WeatherErrorFallback.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.common.Resource
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget
import io.reactivex.functions.Function

/**
 * Pairs the converted weather info with [RequestType.WEATHER]
 */
object WeatherToRequestPair :
    Function<Resource<SmallWeatherSummeryWidget>, Pair<RequestType, Resource<SmallWeatherSummeryWidget>>> {

    override fun apply(t: Resource<SmallWeatherSummeryWidget>):
        Pair<RequestType, Resource<SmallWeatherSummeryWidget>> {

        // Calling the Pair constructor here builds the same pair as RequestType.WEATHER to t.
        return Pair(RequestType.WEATHER, t)
    }
}
