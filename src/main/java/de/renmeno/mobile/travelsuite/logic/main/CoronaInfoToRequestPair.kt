/*
 * Pairs a CoronaInfo Resource with RequestType.CORONA_INFO as the first element; the Resource is
 * passed on as is, including one holding null from CoronaInfoErrorFallback.
 */
package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.coronainfocomponent.business.widget.CoronaInfo
import shared.core.common.Resource
import io.reactivex.functions.Function

/**
 * Pair [RequestType] with [Resource] of [CoronaInfo]
 */
object CoronaInfoToRequestPair : Function<Resource<CoronaInfo>, Pair<RequestType, Resource<CoronaInfo>>> {
    override fun apply(t: Resource<CoronaInfo>): Pair<RequestType, Resource<CoronaInfo>> =
        RequestType.CORONA_INFO to t
}
