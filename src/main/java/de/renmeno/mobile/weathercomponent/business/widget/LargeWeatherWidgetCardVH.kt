/*
 * Binds a large weather card. The card is shown with detailed weather info only when a forecast
 * for the current day is found, and hidden otherwise. Clicks go to the supplied callback, or open
 * the forecast screen when there is none.
 */
package de.renmeno.mobile.weathercomponent.business.widget

import android.view.ViewGroup

import base.common.data.geo.location.GeoPoint
import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.weathercomponent.R
import de.renmeno.mobile.weathercomponent.business.extension.getCurrentDayForecast
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import de.renmeno.mobile.weathercomponent.ui.WeatherForecastActivity

import kotlinx.android.synthetic.main.element_weather_widget_large_card.view.*

import app.util.hide
import app.util.show

class LargeWeatherWidgetCardVH(
    parent: ViewGroup,
    private val timeProvider: TimeProvider,
    private val onWeatherClick: ((coordinates: GeoPoint) -> Unit)?
) :
    TypedViewHolder<LargeWeatherWidget>(
        R.layout.element_weather_widget_large_card,
        parent
    ) {

    override fun bind(dataItem: LargeWeatherWidget) = with(itemView) {
        // A null forecasts list gives null here, just as a failed lookup does, and both hide the
        // card.
        val currentForecast = dataItem.forecasts?.getCurrentDayForecast(timeProvider.getCurrentTime())
        if (currentForecast != null) {
            show()

            detailedWeatherInfo.setData(dataItem, timeProvider)
            // When a callback is set, the safe call returns Unit. It gives null only when
            // onWeatherClick is null, so the default screen opens only then. The lambda's second
            // argument is ignored.
            detailedWeatherInfo.onClick = { coordinates, _ ->
                if (onWeatherClick?.invoke(coordinates) == null) {
                    //default open
                    WeatherForecastActivity.startWith(context, coordinates)
                }
            }
        } else {
            hide()
        }
    }
}
