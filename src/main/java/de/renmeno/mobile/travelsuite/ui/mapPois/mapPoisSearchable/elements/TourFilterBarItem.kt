/*
 * Filter bar item for a TourTypeFilterItem; it passes the filter, the filtered result count and
 * the loading flag unchanged to BaseFilterBarItem.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements

import de.renmeno.mobile.travelsuite.data.filters.model.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.ui.filter.elements.BaseFilterBarItem

class TourFilterBarItem(
    filter: TourTypeFilterItem,
    numOfFilteredResults: Int,
    loading: Boolean
) : BaseFilterBarItem<TourTypeFilterItem>(filter, numOfFilteredResults, loading)
