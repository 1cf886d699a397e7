/*
 * Wraps the ordered hourly detail entries shown together in one list row.
 */
package app.forecast

data class DetailedWeatherList(val detailedWeatherList: ArrayList<DetailedWeatherInfo>)
