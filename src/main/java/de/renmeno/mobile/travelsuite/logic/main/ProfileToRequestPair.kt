/*
 * Pairs a Profile Resource with RequestType.PROFILE; the Resource is not inspected, so the
 * null-holding value from ProfileErrorFallback is paired too.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.common.Resource
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import io.reactivex.functions.Function

/**
 * Pair [RequestType] with the [Profile]
 */
object ProfileToRequestPair: Function<Resource<Profile>, Pair<RequestType, Resource<Profile>>> {
    override fun apply(t: Resource<Profile>): Pair<RequestType, Resource<Profile>> =
        RequestType.PROFILE to t
}
