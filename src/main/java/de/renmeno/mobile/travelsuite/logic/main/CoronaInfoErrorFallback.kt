/*
 * Maps any Throwable to a Resource holding null; unlike the other fallbacks here, it does not log
 * the error first.
 */
package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.coronainfocomponent.business.widget.CoronaInfo
import shared.core.common.Resource
import io.reactivex.functions.Function

object CoronaInfoErrorFallback : Function<Throwable, Resource<CoronaInfo>> {
    override fun apply(t: Throwable): Resource<CoronaInfo> {
        return Resource(null)
    }
}
