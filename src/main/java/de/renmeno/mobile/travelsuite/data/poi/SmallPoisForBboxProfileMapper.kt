package de.renmeno.mobile.travelsuite.data.poi

import app.state3.Optional2

import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem

import io.reactivex.functions.Function

import org.reactivestreams.Publisher

/**
 * Fetches the small pois for a bbox with the profile's weightings, or the default ones if it has none.
 */
class SmallPoisForBboxProfileMapper(
    val fetcher: SmallPoisForBboxFetcher
) :
    Function<Optional2<Profile>, Publisher<out List<SmallPoiItem>>> {
    override fun apply(profile: Optional2<Profile>): Publisher<out List<SmallPoiItem>> {
        // A null profile, null weightings and an empty map all resolve to
        // Profile.defaultWeightings, so the fetcher never gets null from here.
        val weightings = profile.a_4?.weightings.let {
            val result = when {
                it == null -> Profile.defaultWeightings
                it.isEmpty() -> Profile.defaultWeightings
                else -> it
            }
            result
        }
        return fetcher(weightings)
    }
}
