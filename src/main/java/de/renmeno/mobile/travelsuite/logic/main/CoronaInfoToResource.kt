package de.renmeno.mobile.travelsuite.logic.main

import shared.core.travel.corona.data.model.CoronaInfo
import shared.core.common.Resource
import io.reactivex.functions.Function

object CoronaInfoToResource : Function<CoronaInfo, Resource<CoronaInfo>> {
    /**
     * Wraps a successful value. The error path gives Resource(null) through
     * CoronaInfoErrorFallback.
     */
    override fun apply(t: CoronaInfo): Resource<CoronaInfo> =
        Resource(t)
}
