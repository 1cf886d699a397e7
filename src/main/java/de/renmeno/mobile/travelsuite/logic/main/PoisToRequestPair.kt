/*
 * Pairs a POI list with the RequestType given at construction, so one class can tag different POI
 * requests; an empty list is paired just like a full one.
 */
package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import io.reactivex.functions.Function

/**
 * Pair Pois with a [RequestType]
 * @param requestType: Corresponding [RequestType]
 */
class PoisToRequestPair(
    private val requestType: RequestType
) : Function<List<LargePoiItem>, Pair<RequestType, List<LargePoiItem>>> {
    override fun apply(t: List<LargePoiItem>): Pair<RequestType, List<LargePoiItem>> {
        return requestType to t
    }
}
