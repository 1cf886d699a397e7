package weather.forecast

import de.renmeno.mobile.weathercomponent.business.viewmodels.SharedWeatherForecastViewModel

/**
 * The state the weather forecast screens share: the place shown and the refresh signal. The DI
 * graph hands one instance to the forecast activity and its view models.
 */
class WeatherPreferences : SharedWeatherForecastViewModel()
