/*
 * Models a standard point of interest and turns it into a bookmark record, a map marker or a
 * fallback icon resource. The update methods return modified copies through the data class copy
 * instead of changing this instance. Icon and marker selection start from the main product line or
 * tour flag resolved in the base class. Tours then take a separate path driven by their tour
 * categories, and every other item is looked up through ProductLineMarkerType.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.TourCategory
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkTourInfo
import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.ProductLineMarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.ProductLineMarkerType
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.TourMarkerData

data class DefaultPoiItem(
    override val id: String,
    override val name: String,
    override val location: SerializableLatLon,
    override val city: String? = null,
    override val locationText: String? = null,
    override val permaLink: String? = null,
    override val description: String? = null,
    override val openingInfo: OpeningStatusInfo? = null,
    override var isBookmarked: Boolean = false,
    override val street: String? = null,
    override val thumbnailUrl: String? = null,
    override val distanceBaseArea: SearchArea? = null,
    override var linearDistanceFromApi: Double? = null,
    override val distanceInfo: DistanceInfo? = null,
    override var productLines: List<ProductLine>? = null,
    override var mainProductLine: ProductLineCategory? = null,
    override val deliveryChannelIds: String? = null,
    val regionId: Int? = null,
    val score: Double? = null,
    val benefits: Boolean? = null,
    var tourCategories: List<TourCategory>? = null,
    val tourInfo: TourDurationInfo? = null,
    override val profilingCategoryWeightings: Map<ProfilingCategory, Int> = emptyMap()
) : BasePoiItem() {

    /**
     * Declared in the body rather than the constructor, so copy never carries it and every
     * instance, copies included, reports DEFAULT.
     */
    override val poiType: PoiType = PoiType.DEFAULT

    /**
     * Returns a new instance, so callers must use the result; the original keeps its bookmark
     * state.
     */
    override fun asBookmarked(isBookmarked: Boolean) = copy(isBookmarked = isBookmarked)

    override fun asUpdatedSearchArea(searchArea: SearchArea?) = copy(distanceBaseArea = searchArea)

    override fun asWithoutOpeningInfo() = copy(openingInfo = null)

    override fun updateDistanceInfo(distanceInfo: DistanceInfo?) = copy(distanceInfo = distanceInfo)

    /**
     * Without tour filters, a tour uses its first category's icon, or WALKING when it has none.
     * With filters, it takes the first own category found in any filter option's tourCategories,
     * so [X, Y] filtered to Y gives Y's icon. If no category matches, it falls straight to
     * WALKING, not to X. Non-tour lines whose marker type is unknown get the BUILDINGS icon.
     */
    override fun resolveFallbackImageRes(mapCategory: MapCategory?, filteredTourTypes: Set<TourFilterOption>?): Int {
        val productLine = resolveMainProductLine(mapCategory)
        return when (productLine) {
            ProductLine.Tours -> {
                // In the else branch this check has smart-cast filteredTourTypes to non-null.
                if (filteredTourTypes.isNullOrEmpty()) {
                    (tourCategories?.firstOrNull() ?: TourCategory.WALKING).iconResId
                } else {
                    (tourCategories?.firstOrNull { tourCategory ->
                        filteredTourTypes.any { tourFilter -> tourCategory in tourFilter.tourCategories }
                    } ?: TourCategory.WALKING).iconResId
                }
            }

            else -> ProductLineMarkerType.fromImxProductLine(
                productline = productLine,
                poiType = poiType
            )?.iconResId ?: MapCategory.BUILDINGS.iconResId
        }
    }

    /**
     * The product line is resolved without a map category here, while categories are read directly
     * from mainProductLine, so the two can come from different sources.
     */
    override fun toBookmarkPoi(): BookmarkPoi = BookmarkPoi(
        id = id,
        title = name,
        productlineId = resolveMainProductLine()?.productLineId,
        categories = mainProductLine?.categories?.mapTo(ArrayList()) { it.name },
        location = location,
        couchbasePoiType = couchbasePoiType,
        imageUrl = thumbnailUrl,
        tourInfo = tourInfo?.let {
            // The distance is multiplied by 1000, so 2.5 becomes 2500.0; a null distance stays
            // null, and a null tourInfo gives no BookmarkTourInfo.
            BookmarkTourInfo(
                duration = it.duration,
                distance = it.distance?.times(1000)
            )
        },
        null,
        null
    )

    /**
     * Creates [MarkerData] that will be used to show this POI item as a marker on the map canvas.
     *
     * @param selected If true, this marker is currently selected.
     * @param selectedMapCategory When using the map search, the currently selected map category (if any), used to
     * resolve the main product line of this item.
     * @param selectedTourCategories When using the map search, the currently selected tour categories (if any); the
     * first tour category of this item contained in them is preferred for the marker.
     */
    fun toMapMarkerData(
        selected: Boolean = false,
        selectedMapCategory: MapCategory? = null,
        selectedTourCategories: List<TourCategory>? = null
    ): MarkerData {
        // Tours get a TourStart marker keyed on a tour category; all other items get a
        // product-line marker.
        return if (isTour) {
            // Preference order: the first own category that is also selected, then the first own
            // category, then WALKING. For own [X, Y] selected [Y] this gives Y, with nothing
            // selected X, and with no own categories WALKING. Unlike resolveFallbackImageRes, a
            // failed match still falls back to X.
            val tourCategory = tourCategories?.firstOrNull { it in selectedTourCategories.orEmpty() }
                ?: tourCategories?.firstOrNull()
                ?: TourCategory.WALKING
            TourMarkerData.TourStart(
                id = id,
                location = location.toLatLng(),
                isSelected = selected,
                isBookmarked = isBookmarked,
                tourCategory = tourCategory
            )
        } else {
            // resolvedProductLine may be null when no marker type matches the resolved line;
            // unlike the icon path, no BUILDINGS fallback is applied here.
            ProductLineMarkerData.Default(
                id = id,
                location = location.toLatLng(),
                isSelected = selected,
                isBookmarked = isBookmarked,
                isDisabled = isDisabled,
                resolvedProductLine = ProductLineMarkerType.fromImxProductLine(
                    productline = resolveMainProductLine(selectedMapCategory),
                    poiType = poiType
                )
            )
        }
    }
}
