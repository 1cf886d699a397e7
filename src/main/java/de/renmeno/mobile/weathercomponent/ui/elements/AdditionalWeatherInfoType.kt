/*
 * Maps each kind of extra weather fact to the icon and subtitle resources that
 * AdditionalWeatherInfoVH shows for it, so a row needs only the kind and its value text.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.renmeno.mobile.weathercomponent.R

enum class AdditionalWeatherInfoType(@DrawableRes val drawableRes: Int, @StringRes val stringRes: Int) {
    SUNRISE(R.drawable.ic_weather_info_sunrise, R.string.weather_forecast_sunrise_subtitle),
    SUNDOWN(R.drawable.ic_weather_info_sundown, R.string.weather_forecast_sunset_subtitle),
    UVINDEX(R.drawable.ic_weather_info_sun, R.string.weather_forecast_uvIndex_subtitle)
}
