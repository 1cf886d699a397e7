/*
 * Shows one hour of a forecast strip: the time label, weather icon and temperature, plus
 * precipitation probability and wind direction when present. The caller fixes the width at
 * construction. Clicks call the optional listener without passing any item data.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.weathercomponent.R
import de.renmeno.mobile.weathercomponent.business.helper.LocalizationHelper
import kotlinx.android.synthetic.main.element_weather_widget_hour.view.*

class WeatherWidgetHourVH(parent: ViewGroup, private val width: Int, private val onClickListener: (()-> Unit)?) : TypedViewHolder<DetailedWeatherInfo>(R.layout.element_weather_widget_hour, parent) {

    init {

        // Overrides only the width in the existing layout params and keeps the layout's height.
        itemView.layoutParams.width = width

    }

    val localizationHelper by lazy { LocalizationHelper(itemView.context) }

    override fun bind(dataItem: DetailedWeatherInfo) {

        itemView.tvHourTime.text = dataItem.time.timeString(context)
        itemView.ivHourWeatherIcon.setImageResource(dataItem.forecast.getDrawableResource())
        itemView.tvHourTemp.text = localizationHelper.getLocalizedSimpleTemperatureString(dataItem.forecast.temperature)

        itemView.setOnClickListener {
            onClickListener?.invoke()
        }

        with(dataItem.forecast) {
            // Precipitation and wind are written only when present. On a recycled holder, missing
            // values keep the previous item's text and icons.
            if (precipitation != null) { // display precipitation probability
                itemView.tvHourPrecipitationProp.text = localizationHelper.getLocalizedPercentageString(precipitation!!.probability)
            }
            if (wind != null) { // display wind direction icon and abbrev.
                itemView.ivHourWind.setImageDrawable(context.getDrawable(wind!!.iconRes))
                itemView.tvHourWind.text = context.getString(wind!!.direction.directionTextRes)
            }
        }
    }
}
