/*
 * Reloads the small weather summary for a coordinate through the view model's weather repository,
 * stores the result on the model and republishes the full content item list, or a failure wrapper
 * on error.
 */
package de.renmeno.mobile.travelsuite.logic.main

import base.common.data.geo.location.GeoPoint
import app.maps.LatLon
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException

/**
 * The Update Weather Location Handler, which reloads the small weather summary for a location event
 * and refreshes the displayed items.
 */
class UpdateWeatherLocationHandler(private val model: ExploreNearbyViewModel) : ((LatLon) -> Unit) {

    /**
     * Longitude is passed before latitude to GeoPoint, and the current summary's title, possibly
     * null, goes along to the repository call.
     */
    override fun invoke(locationEvent: LatLon) {
        model
                .weatherVHRepository
                .getSmallWeatherSummeryWidgetData(GeoPoint(locationEvent.longitude, locationEvent.latitude), model.currentWeatherSummeryData?.title)
                .toFlowable()
                .let { model.bind(it, { data ->
                    model.currentWeatherSummeryData = data

                    val list = model.getContentDataItems()
                    // postValue lets this update run from a background thread, since LiveData
                    // delivers the value on the main thread.
                    model.displayItemsMutable.postValue(FailableData(list))
                }, { e ->
                    model.displayItemsMutable.postValue(FailableData(e.toInternalException()))
                    // The error has already been shown as a failed item list before it is logged.
                    e.log()
                })}
    }

}
