/*
 * Wraps a point of interest's daily weather forecasts and warnings as a forecast item that can sit
 * in a details list. The forecast is always marked as not being for the current location. The top
 * divider is kept off, and the item tells a list differ when two weather entries match.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem
import geo.GeoCoordinate
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import weather.forecast2.ForecastItem

/**
 * The constructor values go straight to ForecastItem, and isCurrentLocation is fixed to false for
 * every instance.
 */
class PoiWeatherItem(
    forecasts: List<WeatherDayDetailForecast>,
    poiWeatherWarnings: PoiWeatherWarnings,
    coordinates: GeoCoordinate,
    locationName: String?,
) :  ForecastItem(
    forecasts,
    poiWeatherWarnings,
    coordinates,
    locationName,
    isCurrentLocation = false
), ListItem {

    /**
     * Reads showDividers, and assignments are ignored, so the bottom divider can only be switched
     * through showDividers.
     */
    var dividerBottom: Boolean
        get() = showDividers
        set(value) {}
    /**
     * Always false, and assignments are ignored.
     */
    var dividerTop: Boolean
        get() = false
        set(value) {}

    override var showDividers: Boolean = true

    override fun marginTop(previousItem: ListItem?): Int? = null
    override fun marginBottom(nextItem: ListItem?): Int? =  null
    override fun marginStart(previousItem: ListItem?): Int? = null
    override fun marginEnd(nextItem: ListItem?): Int? = null


    /**
     * Compares the contents of this item to another list item
     */
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        // Any item that is not a PoiWeatherItem compares unequal. For two weather items, the
        // forecasts, warnings, coordinates and title must all be equal.
        return if (other is PoiWeatherItem) {
            forecasts == other.forecasts
                    && poiWeatherWarnings == other.poiWeatherWarnings
                    && coordinates == other.coordinates
                    && title == other.title
        } else false
    }

    /**
     * Checks whether [other] represents the same item, regardless of its current location
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) = other is PoiWeatherItem

}
