package de.renmeno.mobile.travelsuite.logic.main

import app.maps.LatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem

/**
 * The Search Query Result.
 * @property pois of the search result.
 * @property centerCoordinate center Coordinate of the search result.
 * @property adaptMapViewToPois of the search result.
 * @property isCurrentUserPosition of the search result.
 * @property onlyContentChanged of the search result.
 * @property addSearchLocationPin of the search result.
 */
data class SearchQueryResult(
    val pois: List<CarouselPoiItem>,
    val centerCoordinate: LatLon?,
    val adaptMapViewToPois: Boolean,
    val isCurrentUserPosition: Boolean = false,
    val onlyContentChanged: Boolean = false,
    val addSearchLocationPin : LatLon? = null
)
