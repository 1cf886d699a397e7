package de.renmeno.mobile.travelsuite.data.poi

import app.maps.LatLon

import de.renmeno.mobile.travelsuite.data.poi.models.Poi
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.util.extensions.retrieveRandomPoisWithImagesFirst

import io.reactivex.Flowable

/**
 * Presents a fetcher for Small POIs based on initial filters, selected location & other information.
 */
class SmallPoisForLocationFetcher(
    val impl: PoiManagerImpl,
    val searchLocation: LatLon?,
    val distance: Int,
    val productlines: List<String>?,
    val startingLocation: StartingLocation,
    val numberOfElements: Int,
    val useProfileWeighting: Boolean
) {
    /**
     * Returns a flowable that will emit lists of [SmallPoiItem]s.
     *
     * @param weightings the weightings derived from profile data
     * @return a publisher that will emit small poi items
     */
    operator fun invoke(weightings: Map<ProfilingCategory, Int>? = null): Flowable<List<SmallPoiItem>> {
        // Distance is passed as given, and weightings stay null unless the caller resolves a
        // profile.
        return impl.remotePoiRepository.getPoisForLocation(searchLocation, distance, productlines, weightings).s()
            .t { pois: List<Poi> ->
                val items = pois.map { poi -> poi.toPoiItemData(startingLocation) }
                    .retrieveRandomPoisWithImagesFirst(numberOfElements, useProfileWeighting)
                // Only the items picked by retrieveRandomPoisWithImagesFirst are converted to
                // small items.
                impl.convertToSmallItemFlowable(items)
            }
    }
}
