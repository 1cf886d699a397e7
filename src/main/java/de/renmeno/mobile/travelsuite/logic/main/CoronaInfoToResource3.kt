package de.renmeno.mobile.travelsuite.logic.main

import shared.core.travel.corona.data.model.CoronaInfo
import shared.core.common.Resource
import io.reactivex.functions.Function

object CoronaInfoToResource3 : Function<CoronaInfo, Resource<CoronaInfo>> {
    /**
     * Wraps a non-null value. The error path yields Resource(null) through
     * CoronaInfoErrorFallback.
     */
    override fun apply(t: CoronaInfo): Resource<CoronaInfo> =
        Resource(t)
}
