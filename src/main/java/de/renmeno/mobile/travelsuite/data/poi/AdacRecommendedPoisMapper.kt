package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.poi.local.OfflinePoi
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData

import io.reactivex.functions.Function

/**
 * Maps a list of [OfflinePoi]s to a list of [PoiItemData].
 */
internal object AdacRecommendedPoisMapper : Function<List<OfflinePoi>, List<PoiItemData>> {
    /**
     * Keeps order and size one to one, and an empty entity list gives an empty list.
     */
    override fun apply(entities: List<OfflinePoi>): List<PoiItemData> = entities.map { it.toPoiItemData() }
}
