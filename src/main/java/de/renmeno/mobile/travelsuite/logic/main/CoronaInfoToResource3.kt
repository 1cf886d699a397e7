/*
 * Wraps a CoronaInfo in a Resource; its behaviour is identical to CoronaInfoToResource and
 * CoronaInfoToResource2.
 */
package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.coronainfocomponent.business.widget.CoronaInfo
import shared.core.common.Resource
import io.reactivex.functions.Function

object CoronaInfoToResource3 : Function<CoronaInfo, Resource<CoronaInfo>> {
    override fun apply(t: CoronaInfo): Resource<CoronaInfo> =
        Resource(t)
}
