/*
 * Supplies data for a small weather summary widget for an optional location, with an optional
 * display name and a card flag.
 */
package de.renmeno.mobile.weathercomponent.business.service

import base.common.data.geo.location.GeoPoint

import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget

import io.reactivex.Single

interface WeatherVHRepository {
    
    fun getSmallWeatherSummeryWidgetData(location : GeoPoint?, locationName: String? = null, wrapInsideCard: Boolean = true): Single<SmallWeatherSummeryWidget>
    
}
