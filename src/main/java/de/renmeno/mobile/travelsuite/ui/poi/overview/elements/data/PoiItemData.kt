/*
 * Holds one point of interest as shown in the overview list, together with the state the list
 * changes as it runs: the bookmark flag, the starting location and the tour and product-line data.
 * The data is serializable, so the whole object can be passed between screens. The methods derive
 * display values from these fields: a filter-dependent icon, the profiling categories that best
 * match a user profile, and a bookmark record for storage.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import app.maps.LatLon
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkTourInfo
import de.renmeno.mobile.travelsuite.data.favorites.model.CouchbasePoiType
import de.renmeno.mobile.travelsuite.data.favorites.model.PoiType
import de.renmeno.mobile.travelsuite.data.filters.TourFilterType
import de.renmeno.mobile.travelsuite.data.poi.models.CategoryProductline
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.poi.models.TourCategory
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import java.io.Serializable

data class PoiItemData(
    val id: String,
    val name: String,
    val location: SerializableLatLon,
    val city: String? = null,
    val locationText: String? = null,
    val description: String? = null,
    val rating: Rating? = null,
    val openingInfo: OpeningStatusInfo? = null,
    val score: Double? = null,
    val benefits: Boolean? = null,
    val thumbnailUrl: String? = null,
    var productlines: List<Productline>? = null,
    var tourCategories: List<TourCategory>? = null,
    var mainProductLine: CategoryProductline? = null,
    val tourInfo: TourDurationInfo? = null,
    var isBookmarked: Boolean = false,
    var startingLocation: StartingLocation? = null,
    val street: String? = null,
    val poiType: PoiType = PoiType.DEFAULT,
    val profilingCategoryWeightings: Map<ProfilingCategory, Int> = emptyMap(),
) : Serializable {

    fun updateUserLocation(
        userLocation: LatLon?,
        type: StartingLocationType? = null
    ): PoiItemData {
        // Any existing starting location updates itself first; when there is none, or that update
        // yields null, a new one is built, with USER_LOCATION as the default type.
        val startingLocation =
            this.startingLocation?.updateUserLocation(userLocation, type)
                ?: StartingLocation(
                    type ?: StartingLocationType.USER_LOCATION,
                    SerializableLatLon.fromNullableLatLon(userLocation)
                )
        // Returns a copy, so the receiver keeps its old starting location.
        return this.copy(
            startingLocation = startingLocation,
        )
    }

    fun getIconResId(filterChoice: Productline?, filterTour: List<TourFilterType>?): Int? {
        // get relevant Icon for Tours, so that icon fits the value of TourCircleFilter, e.g. tour category Active
        if (filterChoice == Productline.TOURS && filterTour != null) {
            // Takes the first of this POI's tour categories, in list order, that any active tour
            // filter contains. The match is by reference identity, not equals.
            val category = tourCategories?.firstOrNull { category ->
                filterTour.any { filter ->
                    filter.tourCategories.any { it === category }
                }
            }
            if (category != null) {
                return category.iconResId
            }
        }
        // Falls back to the product-line icon, or null when no filter is chosen.
        return filterChoice?.iconResId
    }

    fun getTopProfilingCategories(userProfileWeightings: Map<ProfilingCategory, Int>): List<ProfilingCategory> {
        // Only user weights above 40 count, each multiplied by the POI weight, which is 0 if
        // missing. Example: user {A:50, B:60, C:30} and POI {A:4, B:2}: C is dropped, A gives 200
        // and B gives 120, so the result is [A].
        val weights = userProfileWeightings.filter { it.value > 40 }.map {
            ProfileCategoryUserPoi(it.key, it.value, profilingCategoryWeightings[it.key] ?: 0)
        }.groupBy { it.userWeight * it.poiWeight }.map {
            // Equal products share one group, so only the member with the highest user weight
            // survives.
            val pc = it.value.maxByOrNull { it.userWeight }?.profilingCategory
            Pair(pc, it.key)
        }
        val maxVal =
            weights.maxOfOrNull { it.second }
        // Group keys are distinct, so at most one category is returned. The result is empty only
        // when no user weight exceeds 40.
        return weights.filter { it.second == maxVal }.mapNotNull { it.first }.take(2)
    }

    fun isCustomPoi(): Boolean = poiType == PoiType.CUSTOM

    fun isTour(): Boolean {
        // A null productlines list or main product line counts as not a tour.
        return productlines?.contains(Productline.TOURS) == true || this.mainProductLine?.productline == Productline.TOURS
    }

    fun toBookmarkPoi(): BookmarkPoi {
        return BookmarkPoi(
            id,
            name,
            mainProductLine?.productline?.productlineId,
            mainProductLine?.categories?.map { it.name },
            de.renmeno.mobile.shared.data.location.SerializableLatLon(location.latitude, location.longitude),
            CouchbasePoiType.valueOf(poiType.name),
            thumbnailUrl,
            // distance is stored in kilometres, the bookmark expects metres
            tourInfo?.let { info -> BookmarkTourInfo(info.duration, info.distance?.let { it * 1000 }) }
        )
    }
}
