/*
 * Wraps a SmallWeatherSummeryWidget in a Resource; its behaviour is identical to
 * WeatherToResource, feeding the same pairing step.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.common.Resource
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget
import io.reactivex.functions.Function

object WeatherToResource2 :
    Function<SmallWeatherSummeryWidget, Resource<SmallWeatherSummeryWidget>> {
    override fun apply(t: SmallWeatherSummeryWidget): Resource<SmallWeatherSummeryWidget> {
        return Resource(t)
    }
}
