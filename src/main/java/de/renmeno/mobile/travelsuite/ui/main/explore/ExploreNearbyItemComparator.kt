package de.renmeno.mobile.travelsuite.ui.main.explore

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LocationUnavailableItem

import io.reactivex.functions.BiFunction

// Items are the same when they show the same POI or the same unavailability reason.
object ExploreNearbyItemComparator : BiFunction<Any, Any, Boolean> {
    /**
     * Mixed types and all other types fall back to equals.
     */
    override fun apply(i1: Any, i2: Any) = when {
        // Because only the id is compared, a POI whose other data changed still counts as the same
        // item.
        i1 is LargePoiItem && i2 is LargePoiItem -> i1.poiData.id == i2.poiData.id
        i1 is LocationUnavailableItem && i2 is LocationUnavailableItem -> i1.reason == i2.reason
        else -> i1 == i2
    }
}
