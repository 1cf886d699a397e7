package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.poi.models.GeoSearchHistoryItem

/**
 * Compares two [GeoSearchHistoryItem]s by their search time in descending order.
 */
class GeoSearchTimeComparator<T> : Comparator<T> {
    override fun compare(t: T, s: T): Int {
        // The arguments are swapped to sort newest first. Both items must be GeoSearchHistoryItem
        // or the cast throws.
        return compareValues((s as GeoSearchHistoryItem).searchTime, (t as GeoSearchHistoryItem).searchTime)
    }
}
