/*
 * Large widget item type; all its data comes from WeatherInfoDetail.
 */
package de.renmeno.mobile.weathercomponent.business.widget

import de.renmeno.mobile.weathercomponent.ui.elements.WeatherInfoDetail

class LargeWeatherWidget : WeatherInfoDetail()
