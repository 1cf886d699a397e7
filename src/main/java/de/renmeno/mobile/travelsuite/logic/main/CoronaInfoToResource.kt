/*
 * Wraps a CoronaInfo in a Resource, the same shape that CoronaInfoToRequestPair takes and
 * CoronaInfoErrorFallback returns.
 */
package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.coronainfocomponent.business.widget.CoronaInfo
import shared.core.common.Resource
import io.reactivex.functions.Function

object CoronaInfoToResource : Function<CoronaInfo, Resource<CoronaInfo>> {
    override fun apply(t: CoronaInfo): Resource<CoronaInfo> =
        Resource(t)
}
