/*
 * Fills one fixed-width column of the detailed hourly forecast from a DetailedWeatherInfo: time,
 * icon, temperature, precipitation and wind. All numbers are formatted through a
 * LocalizationHelper that is built on first use. Every view is written on each bind, including
 * fallback text and visibility, because the holder is reused for other hours and would otherwise
 * keep old values.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.weathercomponent.R
import de.renmeno.mobile.weathercomponent.business.helper.LocalizationHelper
import de.renmeno.mobile.weathercomponent.business.model.WeatherPrecipitation
import app.util.hide
import app.util.show

class DetailedWeatherInfoVH(parent: ViewGroup, private val width: Int) : TypedViewHolder<DetailedWeatherInfo>(R.layout.element_weather_detailed_information, parent) {

    /**
     * Lazy, so itemView.context is read only when the first bind needs it; one helper then serves
     * every later bind of this holder.
     */
    val localizationHelper by lazy { LocalizationHelper(itemView.context) }

    init {
        // The caller's width overrides the width from the layout, giving all hour columns the same
        // size.
        itemView.layoutParams.width = width
    }

    @SuppressLint("SetTextI18n")
    override fun bind(dataItem: DetailedWeatherInfo) {
        itemView.findViewById<AppCompatTextView>(R.id.tvTime).text = dataItem.time.timeString(this.context)
        itemView.findViewById<AppCompatImageView>(R.id.ivWeatherIcon).setImageResource(dataItem.forecast.getDrawableResource())
        itemView.findViewById<AppCompatTextView>(R.id.tvTemp).text = localizationHelper.getLocalizedSimpleTemperatureString(dataItem.forecast.temperature)
        dataItem.forecast.precipitation?.let { precipitation ->
            itemView.findViewById<AppCompatTextView>(R.id.tvPrecipitationProp).text = localizationHelper.getLocalizedPercentageString(precipitation.probability)
            // Amounts are (kind, value) pairs; rain is shown in mm and snow in cm, and any other
            // kind is skipped.
            precipitation.amounts?.forEach {
                when (it.first) {
                    WeatherPrecipitation.Kind.RAIN -> itemView.findViewById<AppCompatTextView>(R.id.tvRainAmount).text = localizationHelper.getLocalizedHeightStringInMm(it.second)
                    WeatherPrecipitation.Kind.SNOW -> itemView.findViewById<AppCompatTextView>(R.id.tvSnowAmount).text = localizationHelper.getLocalizedHeightStringInCm(it.second)
                    else -> Unit
                }
            }
            // "!= true" treats a null list and no positive rain alike: both [(RAIN, 0.0)] and null
            // write 0 mm here.
            if (precipitation.amounts?.any { it.first == WeatherPrecipitation.Kind.RAIN && it.second > 0 } != true) {
                itemView.findViewById<AppCompatTextView>(R.id.tvRainAmount).text = localizationHelper.getLocalizedHeightStringInMm(0.0)
            }
            if (precipitation.amounts?.any { it.first == WeatherPrecipitation.Kind.SNOW && it.second > 0 } != true) {
                itemView.findViewById<AppCompatImageView>(R.id.ivSnow).hide()
                itemView.findViewById<AppCompatTextView>(R.id.tvSnowAmount).hide()
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.ivSnow).show()
                itemView.findViewById<AppCompatTextView>(R.id.tvSnowAmount).show()
            }
        } ?: run {
            // Without precipitation data, the probability shows "-", rain shows 0 mm, and the snow
            // row is cleared and hidden.
            itemView.findViewById<AppCompatTextView>(R.id.tvPrecipitationProp).text = "-"
            itemView.findViewById<AppCompatTextView>(R.id.tvRainAmount).text = localizationHelper.getLocalizedHeightStringInMm(0.0)
            itemView.findViewById<AppCompatTextView>(R.id.tvSnowAmount).text = ""
            itemView.findViewById<AppCompatImageView>(R.id.ivSnow).hide()
            itemView.findViewById<AppCompatTextView>(R.id.tvSnowAmount).hide()
        }
        // Direction and speed fall back to "-" separately, so missing wind data reads "- -".
        val windDir: String = dataItem.forecast.wind?.direction?.let { context.getString(it.directionTextRes) } ?: "-"
        val windSpeed = dataItem.forecast.wind?.let { localizationHelper.getLocalizedSpeedString(it.speed.toDouble()) } ?: "-"
        itemView.findViewById<AppCompatTextView>(R.id.tvWindSpeed).text = String.format("%s %s", windDir, windSpeed)
        // Made visible on every bind, so the gust line also shows when it holds only "-".
        itemView.findViewById<AppCompatTextView>(R.id.tvWindMaxSpeed).show()
        // Gusts are cut to a whole number before formatting, e.g. 12.7 becomes 12.
        itemView.findViewById<AppCompatTextView>(R.id.tvWindMaxSpeed).text = dataItem.forecast.wind?.gusts?.let { context.getString(R.string.wind_gust, localizationHelper.getLocalizedSpeedString(it.toInt().toDouble())) } ?: "-"
    }
}
