package de.renmeno.mobile.travelsuite.ui.shared.map

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem

import io.reactivex.functions.BiFunction

/**
 * Treats two small POI items as the same when their POI ids match.
 */
object SmallPoiItemSameCheck : BiFunction<Any, Any, Boolean> {
    /**
     * Items match by POI id even when their other data changed; all other pairs fall back to
     * equals.
     */
    override fun apply(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is SmallPoiItem && newItem is SmallPoiItem)
            oldItem.poiData.id == newItem.poiData.id
        else oldItem == newItem
}
