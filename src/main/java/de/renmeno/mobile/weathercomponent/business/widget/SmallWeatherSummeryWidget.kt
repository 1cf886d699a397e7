/*
 * Carries what one small weather summary row binds from. It also has divider flags that subclasses
 * may override.
 */
package de.renmeno.mobile.weathercomponent.business.widget

import base.common.data.geo.location.GeoPoint

import de.renmeno.mobile.weathercomponent.business.data.base.WeatherAnalysis
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast

open class SmallWeatherSummeryWidget(
    val analysis: WeatherAnalysis?,
    val forecasts: List<WeatherDayDetailForecast>,
    val poiWeatherWarnings: PoiWeatherWarnings,
    val coordinates: GeoPoint,
    var title: String? = null,
    val wrapInsideCard: Boolean = true
) {

    /**
     * By default only the bottom divider is drawn. The view holder turns each flag into visible or
     * invisible.
     */
    open var dividerTop = false
    open var dividerBottom = true
}
