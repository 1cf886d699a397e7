/*
 * Logs a Throwable and returns a Profile Resource holding null, letting a failed profile stream
 * continue with an empty value.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.common.Resource
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.util.extensions.log
import io.reactivex.functions.Function

object ProfileErrorFallback : Function<Throwable, Resource<Profile>> {
    override fun apply(t: Throwable): Resource<Profile> {
        t.log()
        return Resource(null)
    }
}
