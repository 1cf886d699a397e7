package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableViewState
import app.listing.ListItem
import location.LocationState
import weather.forecast2.ForecastItem

interface PoiDetailItemsCreatorDelegate {

    /**
     * Builds the list items for a POI detail. mapCategory and
     * filteredTourTypes default to null when the caller has none.
     */
    fun createPoiDetailItems(
        weatherInfo: ForecastItem?,
        poiDetail: BasePoiDetailItem,
        isCitySpecialPoiType: Boolean,
        locationState: LocationState,
        openingHourItemExpandableState: ExpandableViewState,
        mapCategory: MapCategory? = null,
        filteredTourTypes: Set<TourFilterOption>? = null
    ): List<ListItem>

}
