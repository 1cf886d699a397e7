/*
 * Pairs a LargePoiItem Resource with RequestType.GUIDE; the Resource passes through unchanged, so
 * the null-holding result of GuideErrorFallback is paired the same way.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.common.Resource
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import io.reactivex.functions.Function

/**
 * Pair [RequestType] with converted [LargePoiItem]
 */
object GuideToRequestPair : Function<Resource<LargePoiItem>, Pair<RequestType, Resource<LargePoiItem>>> {
    override fun apply(t: Resource<LargePoiItem>): Pair<RequestType, Resource<LargePoiItem>> =
        RequestType.GUIDE to t
}
