/*
 * Turns an optional profile into a stream of large POI items for discovery. All query parameters
 * are fixed at construction, and only the weightings come from each profile passed to apply. apply
 * resolves those weightings and queries the remote repository of the given PoiManagerImpl. It then
 * maps the results to item data relative to startingLocation, orders the tours, picks items with
 * images first and hands them to the manager to build the large items.
 */
package de.renmeno.mobile.travelsuite.data.poi

import app.maps.LatLon
import app.state3.Optional2

import de.renmeno.mobile.travelsuite.data.filters.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.CategoryFilterSubject
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.models.Poi
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.util.extensions.limitNumberOfSpecificPois
import de.renmeno.mobile.travelsuite.util.extensions.retrieveRandomPoisWithImagesFirst

import io.reactivex.functions.Function


import org.reactivestreams.Publisher

/**
 * A class that fetches discover pois for a given profile.
 */
class LargePoisDiscoverProfileMapper(
    val impl: PoiManagerImpl,
    val recommendationType: RecommendationType,
    val searchLocation: LatLon?,
    val bbox: BoundingBox?,
    val countryName: String?,
    val productlines: List<String>?,
    val filters: List<Filter>?,
    val months: Set<Int>?,
    val startingLocation: StartingLocation,
    val numberOfElements: Int
) : Function<Optional2<Profile>, Publisher<out List<LargePoiItem>>> {
    override fun apply(profile: Optional2<Profile>): Publisher<out List<LargePoiItem>> {
        // An empty map is treated like null, so both a missing profile and a profile whose
        // weightings are emptyMap() query with Profile.defaultWeightings.
        val weightings = profile.a_4?.weightings.let {
            val result = when {
                it == null -> Profile.defaultWeightings
                it.isEmpty() -> Profile.defaultWeightings
                else -> it
            }
            result
        }

        // Only the resolved weightings reach the query here; every other argument comes from the
        // constructor.
        return impl.remotePoiRepository.getPoisDiscover(
            recommendationType, searchLocation, bbox, countryName, productlines, filters, weightings, months
        ).r(j.b.j0.a.c).s()
            .t { pois: List<Poi> ->
                val items = pois.map { it.toPoiItemData(startingLocation) }
                // The comparator orders tours by distance. A missing distance counts as
                // 0.0.
                val tours = items.limitNumberOfSpecificPois(
                    { poiItem -> poiItem.isTour },
                    5,
                    Comparator { poiItem1, poiItem2 -> (poiItem1.tourInfo?.distance ?: 0.0).compareTo(poiItem2.tourInfo?.distance ?: 0.0) }
                )

                // numberOfElements and the flag are forwarded unchanged, and nothing here checks
                // the length of the returned list.
                val randomPois = tours.retrieveRandomPoisWithImagesFirst(numberOfElements, true)

                // true when every category filter is the default one
                val onlyDefaultFilter = filters != null && filters.filterIsInstance<CategoryFilterItem>().all { filter ->
                    filter.subject == CategoryFilterSubject.DEFAULT
                }

                // This call gets the raw profile weightings, which may be null or empty, not the
                // defaults used for the query. With null filters, shouldReplaceDescription is
                // false. With a non-null list holding no CategoryFilterItem, all() on nothing is
                // true, so it is true.
                impl.convertToLargeItemFlowable(
                    pois = randomPois,
                    weightings = profile.a_4?.weightings,
                    setGeneratedTag = true,
                    shouldReplaceDescription = onlyDefaultFilter,
                    shouldUpdateFavoritesState = true
                )
            }
    }
}
