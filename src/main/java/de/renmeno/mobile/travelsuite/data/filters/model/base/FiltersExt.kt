/*
 * Narrows a filter list, keeping its original order: the explore variant keeps only category and
 * distance filters, the other keeps types the given MapCategory supports.
 */
package de.renmeno.mobile.travelsuite.data.filters.model.base

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory

fun List<BaseFilter>.getExploreFilters(): List<BaseFilter> = filter {
    val filterType = it.filterType
    filterType in listOf(
        FilterSettingType.CATEGORY,
        FilterSettingType.DISTANCE
    )
}

fun List<BaseFilter>.getSupportedFilters(mapCategory: MapCategory): List<BaseFilter> = filter {
    val filterType = it.filterType
    filterType in mapCategory.getSupportedFilterTypes()
}
