package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.models.Poi
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.util.extensions.retrieveRandomPoisWithImagesFirst

import io.reactivex.Flowable

/**
 * Presents a fetcher for Small POIs based on initial filters, bbox, profile weights & other information.
 */
class SmallPoisForBboxFetcher(
    val impl: PoiManagerImpl,
    val bbox: BoundingBox?,
    val countryName: String?,
    val productlines: List<String>?,
    val filters: List<Filter>,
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
        // Weightings are passed through unchanged and default to null, so callers that want the
        // profile fallback must resolve it before calling.
        return impl.remotePoiRepository.getPoisForBbox(bbox, countryName, productlines, weightings, filters).s()
            .t { pois: List<Poi> ->
                val items = pois.map { poi -> poi.toPoiItemData(startingLocation) }
                    .retrieveRandomPoisWithImagesFirst(numberOfElements, useProfileWeighting)
                // Only the items picked by retrieveRandomPoisWithImagesFirst are converted, and
                // numberOfElements and useProfileWeighting steer that pick.
                impl.convertToSmallItemFlowable(items)
            }
    }
}
