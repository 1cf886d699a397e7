/*
 * Base model for a point of interest that carries its location, distance data, bookmark flag,
 * product lines and display fields; subclasses supply the copy-style updates. The product line
 * chosen by resolveMainProductLine drives both the fallback image and the map marker, each through
 * ProductLineMarkerType.fromImxProductLine together with poiType. getTopProfilingCategories scores
 * the item against a user profile by multiplying the user's weights with the item's own weights.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.distanceInfo.model.KnownLocationData
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.favorites.model.CouchbasePoiType
import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.image.FallbackImageOnly
import de.renmeno.mobile.travelsuite.ui.image.FallbackImageText
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.ProductLineMarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.ProductLineMarkerType

abstract class BasePoiItem : KnownLocationData {
    abstract val id: String
    abstract val name: String
    abstract override val location: SerializableLatLon
    abstract override val distanceInfo: DistanceInfo?
    abstract override val distanceBaseArea: SearchArea?
    abstract override fun updateDistanceInfo(distanceInfo: DistanceInfo?): KnownLocationData
    open var isBookmarked: Boolean = false
    abstract fun asBookmarked(isBookmarked: Boolean): BasePoiItem

    abstract fun asUpdatedSearchArea(searchArea: SearchArea?): BasePoiItem
    abstract fun toBookmarkPoi(): BookmarkPoi

    open var linearDistanceFromApi: Double? = null
    open var productLines: List<ProductLine>? = null
    open var mainProductLine: ProductLineCategory? = null

    open val openingInfo: OpeningStatusInfo? = null

    abstract fun asWithoutOpeningInfo(): BasePoiItem

    open val poiType: PoiType = PoiType.DEFAULT
    /**
     * Recomputed from poiType on every read, so it always follows an overriding poiType.
     */
    val couchbasePoiType: CouchbasePoiType get() = poiType.toCouchbasePoiType()

    open val description: String? = null
    open val locationText: String? = null
    open val city: String? = null
    open val street: String? = null
    open val profilingCategoryWeightings: Map<ProfilingCategory, Int> = emptyMap()
    open val deliveryChannelIds: String? = null
    open val permaLink: String? = null
    open val thumbnailUrl: String? = null
    open val isDisabled: Boolean = false

    val isCustomPoi: Boolean
        get() = poiType == PoiType.CUSTOM

    /**
     * True when either the product line list or the main product line names Tours; missing values
     * count as false.
     */
    val isTour: Boolean
        get() = productLines?.contains(ProductLine.Tours) == true || mainProductLine?.productLine == ProductLine.Tours

    fun getFallbackImageOnly(
        selectedProducts: MapCategory? = null,
        filteredTourTypes: Set<TourFilterOption>? = null,
        backendProductlineOnly: Boolean = false
    ): FallbackImageOnly {
        // Both fallback builders wrap the same resource id from resolveFallbackImageRes.
        val res: Int = resolveFallbackImageRes(selectedProducts, filteredTourTypes)
        return FallbackImageOnly(imageRes = res)
    }

    fun getFallbackImageText(
        selectedProducts: MapCategory? = null,
        filteredTourTypes: Set<TourFilterOption>? = null,
        backendProductlineOnly: Boolean = false
    ): FallbackImageText {
        val image = resolveFallbackImageRes(selectedProducts, filteredTourTypes)
        return FallbackImageText(imageRes = image)
    }

    /**
     * The resolved product line and poiType are mapped to a marker type; when no marker type
     * results, the buildings category icon is used instead.
     */
    open fun resolveFallbackImageRes(
        mapCategory: MapCategory? = null,
        filteredTourTypes: Set<TourFilterOption>? = null
    ): Int {
        val fromImxProductLine = ProductLineMarkerType.fromImxProductLine(
            productline = resolveMainProductLine(mapCategory),
            poiType = poiType
        )
        return fromImxProductLine?.iconResId
            ?: MapCategory.BUILDINGS.iconResId
    }

    fun resolveFallbackImageText(
        mapCategory: MapCategory? = null,
        filteredTourTypes: Set<TourFilterOption>? = null
    ): FallbackImageText {
        return FallbackImageText(resolveFallbackImageRes(mapCategory, filteredTourTypes))
    }

    /**
     * Determines which product line of the marker should be used in the UI,
     * preferring one that belongs to the given map category.
     */
    fun resolveMainProductLine(mapCategory: MapCategory? = null): ProductLine? {
        // With no category, the main product line wins, then the first listed product line; if
        // both are missing, the result is null.
        if (mapCategory == null) {
            val mainProductLineCat = mainProductLine?.productLine
            if (mainProductLineCat != null) {
                return mainProductLineCat
            } else {
                return productLines?.firstOrNull()
            }
        } else {
            // The main product line is kept only if the category contains it.
            val matchingMainProduct = mainProductLine?.takeIf { catMainProd ->
                catMainProd.productLine in mapCategory.imxProductLines
            }

            // Example: the category holds [A, B], the main line is C and productLines is [C, B]; C
            // is rejected, so B is found.
            val matchingCategoryProduct = matchingMainProduct?.productLine
                ?: productLines?.find { prodLine ->
                    prodLine in mapCategory.imxProductLines
                }

            // If nothing on the item matches, the category's first product line is used even
            // though the item does not list it, so the result is null only for a category with no
            // product lines.
            return matchingCategoryProduct
                ?: mapCategory.imxProductLines.firstOrNull()
        }
    }

    fun getTopProfilingCategories(userProfileWeightings: Map<ProfilingCategory, Int>): List<ProfilingCategory> {
        // Only user weights above 40 count. Example: user {X: 50, Y: 60, Z: 30} and item {X: 2}
        // give X a score of 100, Y a score of 0 (dropped) and Z none (filtered out). Categories
        // with equal scores collapse to the one with the higher user weight.
        val totalRelevant = userProfileWeightings.filter { it.value > 40 } // filter the relevant results from current user profil
                .map { (category, userWeight) ->
                    ProfileCategoryUserPoi(category, userWeight, this.profilingCategoryWeightings[category]?: 0)
                } // persist the related data
                .groupBy {  it.userWeight * it.poiWeight } // combine same score categories
                .filter { (score, _) -> score > 0} // remove categories with total score 0
                .map { (score, categories) -> categories.maxByOrNull { it.userWeight }?.profilingCategory to score } // take the one with the highest user weight per score

        // Scores are unique after grouping, so this keeps a single top-scoring category; an empty
        // or all-zero profile yields an empty list.
        return totalRelevant.filter { (_, score) -> score == totalRelevant.map { it.second }.maxOrNull() } // keep only the top score
                .mapNotNull { (cat, _) -> cat }.take(2) //get the categories with top score

    }

    fun toMapMarkerData(selected: Boolean = false, selectedMapCategory: MapCategory? = null): MarkerData {
        val data: ProductLineMarkerData
        // Custom items get marker data without a product line, disabled flag or marker type.
        if (this is CustomPoiItem) {
            data = ProductLineMarkerData.Custom(id, location.toLatLng(), selected, isBookmarked)
        } else {
            // The selected map category steers which product line, and therefore which marker
            // type, is shown; the marker type may be null.
            val productLine = resolveMainProductLine(selectedMapCategory)
            val markerType = ProductLineMarkerType.fromImxProductLine(
                productline = productLine,
                poiType = poiType
            )
            data = ProductLineMarkerData.Default(id, location.toLatLng(), selected, isBookmarked, isDisabled, markerType)
        }
        return data
    }
}
