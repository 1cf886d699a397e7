package de.renmeno.mobile.travelsuite.data.poi

import app.state3.Optional2

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem

import io.reactivex.functions.Function

/**
 * Maps a list of [LargePoiItem]s to a [Optional2] holding its first element, if any.
 */
internal object PersonalGuideFirstItemMapper : Function<List<LargePoiItem>, Optional2<LargePoiItem>> {
    /**
     * An empty list does not fail here. It passes null to c instead.
     */
    override fun apply(pois: List<LargePoiItem>): Optional2<LargePoiItem> = Optional2(pois.firstOrNull())
}
