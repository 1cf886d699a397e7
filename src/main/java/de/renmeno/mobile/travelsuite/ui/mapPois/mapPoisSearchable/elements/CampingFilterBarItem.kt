/*
 * Filter bar item for a CampingPoiTypeFilter; it passes the filter, the filtered result count and
 * the loading flag unchanged to BaseFilterBarItem.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements

import de.renmeno.mobile.travelsuite.data.filters.model.CampingPoiTypeFilter
import de.renmeno.mobile.travelsuite.ui.filter.elements.BaseFilterBarItem

class CampingFilterBarItem(
    filter: CampingPoiTypeFilter,
    numOfFilteredResults: Int,
    loading: Boolean
) : BaseFilterBarItem<CampingPoiTypeFilter>(filter, numOfFilteredResults, loading)
