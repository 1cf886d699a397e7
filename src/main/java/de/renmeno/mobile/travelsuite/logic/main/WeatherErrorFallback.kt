/*
 * Logs a Throwable and returns a SmallWeatherSummeryWidget Resource holding null, the value
 * WeatherToRequestPair then tags like any successful weather result.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.common.Resource
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget
import io.reactivex.functions.Function

object WeatherErrorFallback :
    Function<Throwable, Resource<SmallWeatherSummeryWidget>> {
    override fun apply(t: Throwable): Resource<SmallWeatherSummeryWidget> {
        t.log()
        return Resource(null)
    }
}
