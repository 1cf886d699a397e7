/*
 * Logs a Throwable and returns a SmallWeatherSummeryWidget Resource holding null; its behaviour is
 * identical to WeatherErrorFallback, including the logging step before returning.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.common.Resource
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget
import io.reactivex.functions.Function

object WeatherErrorFallback2 :
    Function<Throwable, Resource<SmallWeatherSummeryWidget>> {
    override fun apply(t: Throwable): Resource<SmallWeatherSummeryWidget> {
        t.log()
        return Resource(null)
    }
}
