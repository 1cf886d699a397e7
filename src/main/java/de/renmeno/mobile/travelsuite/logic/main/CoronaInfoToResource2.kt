package de.renmeno.mobile.travelsuite.logic.main

import shared.core.travel.corona.data.model.CoronaInfo
import shared.core.common.Resource
import io.reactivex.functions.Function

object CoronaInfoToResource2 : Function<CoronaInfo, Resource<CoronaInfo>> {
    /**
     * Wraps a successful value. CoronaInfoErrorFallback yields the null-valued Resource on the
     * error path.
     */
    override fun apply(t: CoronaInfo): Resource<CoronaInfo> =
        Resource(t)
}
