/*
 * Pairs a POI list with the RequestType fixed at construction, behaving exactly like
 * PoisToRequestPair; the list is passed on unchanged, even when empty.
 */
package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import io.reactivex.functions.Function

/**
 * Pair Pois with a [RequestType]
 * @param requestType: Corresponding [RequestType]
 */
class PoisToRequestPair2(
    private val requestType: RequestType
) : Function<List<LargePoiItem>, Pair<RequestType, List<LargePoiItem>>> {
    override fun apply(t: List<LargePoiItem>): Pair<RequestType, List<LargePoiItem>> {
        return requestType to t
    }
}
