/*
 * An RxJava mapper that pairs a large-POI list with FALLBACK_POIS so downstream code can tell
 * which request produced it.
 */
package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import io.reactivex.functions.Function

object FallbackPoisPairFunction : Function<List<LargePoiItem>, Pair<RequestType, List<LargePoiItem>>> {

    override fun apply(it: List<LargePoiItem>): Pair<RequestType, List<LargePoiItem>> {
        return Pair(RequestType.FALLBACK_POIS, it)
    }
}
