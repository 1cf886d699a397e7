/*
 * Wraps a SmallWeatherSummeryWidget in a Resource, producing the input type that
 * WeatherToRequestPair and WeatherToRequestPair2 take.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.common.Resource
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget
import io.reactivex.functions.Function

object WeatherToResource :
    Function<SmallWeatherSummeryWidget, Resource<SmallWeatherSummeryWidget>> {
    override fun apply(t: SmallWeatherSummeryWidget): Resource<SmallWeatherSummeryWidget> {
        return Resource(t)
    }
}
