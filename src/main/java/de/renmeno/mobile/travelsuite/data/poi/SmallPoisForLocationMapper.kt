/*
 * Turns a profile resource into poi weightings and hands them to the supplied loader, returning
 * its publisher.
 */
package de.renmeno.mobile.travelsuite.data.poi

import shared.core.common.Resource

import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem

import io.reactivex.functions.Function

import org.reactivestreams.Publisher

class SmallPoisForLocationMapper(
    private val getPoisForLocation: (weightings: Map<ProfilingCategory, Int>?) -> Publisher<List<SmallPoiItem>>
) : Function<Resource<Profile>, Publisher<List<SmallPoiItem>>> {
    override fun apply(profile: Resource<Profile>): Publisher<List<SmallPoiItem>> {
        // isNullOrEmpty covers a missing profile, missing weightings and an empty map, all falling
        // back to Profile.defaultWeightings.
        val weightings = if (profile.data?.weightings.isNullOrEmpty())
            Profile.defaultWeightings
        else
            profile.data?.weightings
        return getPoisForLocation(weightings)
    }
}
