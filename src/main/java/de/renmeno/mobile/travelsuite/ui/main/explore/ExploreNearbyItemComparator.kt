package de.renmeno.mobile.travelsuite.ui.main.explore

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LocationUnavailableItem

import io.reactivex.functions.BiFunction

// Items are the same when they show the same POI or the same unavailability reason.
object ExploreNearbyItemComparator : BiFunction<Any, Any, Boolean> {
    /**
     * Mixed types and all other types fall back to equals.
     */
    override fun apply(oldItem: Any, newItem: Any) = when {
        // Because only the id is compared, a POI whose other data changed still counts as the same
        // item.
        oldItem is LargePoiItem && newItem is LargePoiItem -> oldItem.poiData.id == newItem.poiData.id
        oldItem is LocationUnavailableItem && newItem is LocationUnavailableItem -> oldItem.reason == newItem.reason
        else -> oldItem == newItem
    }
}
