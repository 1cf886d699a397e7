/*
 * Holds the filter bar state: the filters, the tour count and a loading flag. Because equals
 * treats any two TourFilterBarItem values as equal, content changes have to be detected through
 * isContentSame.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import de.renmeno.mobile.travelsuite.data.filters.FilterItem
import de.renmeno.mobile.travelsuite.data.filters.TourTypeFilterItem

data class TourFilterBarItem(
    val filters: List<FilterItem>,
    val numOfTours: Int,
    val loading: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        return other is TourFilterBarItem
    }

    infix fun isContentSame(other: TourFilterBarItem): Boolean {
        // Count and list size are compared first, so [A,B] with 12 tours differs from [A,B] with
        // 13 before any filter is examined. The loading flag is never compared.
        if (other.numOfTours != numOfTours || other.filters.size != filters.size) {
            return false
        }
        filters.forEachIndexed { i, filterItem ->
            val otherFilter = other.filters.getOrNull(i)
            // Filters are matched by position, so the same filters in a different order count as
            // different content.
            if (otherFilter?.filterType != filterItem.filterType) {
                return false
            }

            if (!((otherFilter as TourTypeFilterItem) isContentSame (filterItem as TourTypeFilterItem))) {
                return false
            }
        }
        return true
    }
}
