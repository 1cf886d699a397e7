/*
 * Singleton with one method per weather screen event. Each method forwards a fixed action string
 * to trackEvent under the Weather category, with no label.
 */
package de.renmeno.mobile.weathercomponent.business.tracking

object WeatherTracker : BaseCategoryTracker(EventCategory.Weather) {

    fun trackWeatherLongtermForecastShown() {
        trackEvent(action = "weather_view_forecast")
    }

    fun trackWeatherDateColumnSelected() {
        trackEvent(action = "weather_view_forecast_detail")
    }

    fun trackWeatherTodayShown() {
        trackEvent(action = "weather_view_today")
    }

    fun trackWeatherTomorrowShown() {
        trackEvent(action = "weather_view_tomorrow")
    }


}
