/*
 * Names the single-day forecast pages and gives each the string resource used as its title.
 */
package de.renmeno.mobile.weathercomponent.ui.details.dayforecast

import androidx.annotation.StringRes
import de.renmeno.mobile.weathercomponent.R

enum class DailyForecastType(
    @StringRes val title: Int
) {

    TODAY(R.string.weather_navigation_title_today),
    TOMORROW(R.string.weather_navigation_title_tomorrow),
}
