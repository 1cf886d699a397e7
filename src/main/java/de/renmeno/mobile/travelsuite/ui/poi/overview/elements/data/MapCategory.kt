package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import de.renmeno.mobile.travelsuite.data.filters.model.base.FilterSettingType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import app.resources3.StringIds

/**
 * A category of the map's category bar: the product lines whose POIs it shows, its icon and label,
 * the tenant ("mandant") its searches ask for, the filters it offers and whether its results are
 * weighted by the user's profile. HIGHLIGHTS shows its icon alone.
 */
enum class MapCategory(
    @StringRes val textRes: Int?,
    @DrawableRes val iconResId: Int,
    val imxProductLines: List<ProductLine>,
    val analyticsLabel: String,
    val mandantId: Int? = null,
    val supportsProfileWeighting: Boolean = false,
) {
    HIGHLIGHTS(
        textRes = null,
        iconResId = DrawableIds.ic_explore_on,
        imxProductLines = ProductLine.values().filterNot { it.isCampingProductLine() },
        analyticsLabel = "all",
        mandantId = 12,
        supportsProfileWeighting = true,
    ),
    TOURS(StringIds.poi_category_tours, DrawableIds.ic_sign, listOf(ProductLine.Tours), "tour"),
    NATURE(StringIds.poi_category_nature, DrawableIds.ic_tree, listOf(ProductLine.Nature), "landscape"),
    ACTIVITIES(
        StringIds.poi_category_activities,
        DrawableIds.ic_masks,
        listOf(ProductLine.Activities, ProductLine.Events),
        "activity",
    ),
    ATTRACTIONS(StringIds.poi_category_attractions, DrawableIds.ic_inner_city, listOf(ProductLine.Attractions), "townscape"),
    RESTAURANTS(StringIds.poi_category_restaurants, DrawableIds.ic_food, listOf(ProductLine.Restaurants), "gastro"),
    CAMPING(
        StringIds.poi_category_campsite,
        DrawableIds.ic_campsite_black_primary,
        listOf(ProductLine.Campsite, ProductLine.CampingPitch),
        "camping",
        mandantId = 65,
    ),
    MUSEUM(StringIds.poi_category_museum, DrawableIds.ic_bank, listOf(ProductLine.Museum), "museum"),
    BUILDINGS(StringIds.poi_category_buildings, DrawableIds.ic_buildings, listOf(ProductLine.Buildings), "building"),
    SHOPPING(StringIds.poi_category_shopping, DrawableIds.ic_shopping, listOf(ProductLine.Shopping), "shopping"),
    SERVICE(StringIds.poi_category_service, DrawableIds.ic_car_black_primary, listOf(ProductLine.Service), "service");

    /** The product lines that a search of this category asks for. */
    val productLinesList: List<ProductLine> get() = imxProductLines

    /**
     * The filters this category offers: tours by tour type, camping by the kind of camping place;
     * the other categories offer none.
     */
    fun getSupportedFilterTypes(): List<FilterSettingType> = when (this) {
        TOURS -> listOf(FilterSettingType.TOUR_TYPE)
        CAMPING -> listOf(FilterSettingType.CAMPING_POI_TYPE)
        else -> emptyList()
    }

    /** Whether the POI's main product line or one of its other lines belongs to this category. */
    fun doesPoiCategoryMatch(poi: BasePoiItem): Boolean =
        poi.mainProductLine?.productLine in imxProductLines ||
            poi.productLines.orEmpty().any { it in imxProductLines }

    companion object {
        /** The first category that shows the product line with this id; null when none does. */
        fun fromProductLineId(productLineId: Int): MapCategory? {
            val productLine = ProductLine.fromProductLineId(productLineId) ?: return null
            return values().firstOrNull { it != HIGHLIGHTS && productLine in it.imxProductLines }
        }
    }
}
