/*
 * Wraps a CoronaInfo in a Resource, exactly as CoronaInfoToResource does, yielding the input type
 * CoronaInfoToRequestPair expects.
 */
package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.coronainfocomponent.business.widget.CoronaInfo
import shared.core.common.Resource
import io.reactivex.functions.Function

object CoronaInfoToResource2 : Function<CoronaInfo, Resource<CoronaInfo>> {
    override fun apply(t: CoronaInfo): Resource<CoronaInfo> =
        Resource(t)
}
