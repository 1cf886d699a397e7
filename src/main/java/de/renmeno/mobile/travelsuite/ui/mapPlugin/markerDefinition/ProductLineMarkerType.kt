/*
 * Maps data-layer POI types and product lines to marker types, and each marker type to its
 * product-line feature definition. fromImxProductLine chooses by POI type first and looks at the
 * product line only for CAMPING and DEFAULT. The chosen type then supplies its icon, its GeoJSON
 * feature key and its feature definition to the marker definitions. CUSTOM and OFFERS have no
 * product line, so they can be reached only through their POI types.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import androidx.annotation.DrawableRes
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import app.resources3.DrawableIds
import java.io.Serializable

/**
 * Marker type of a product line: its icon, its GeoJSON feature key and the matching IMX product line, if any.
 * It also maps each type to its feature definition, see toProductLineFeatureDefinition.
 */
enum class ProductLineMarkerType(
    @DrawableRes val iconResId: Int,
    val geoJsonfeatureKey: String,
    val imxProductLine: ProductLine?
) : Serializable {

    ACTIVITIES(iconResId = DrawableIds.ic_masks, geoJsonfeatureKey = "activities", imxProductLine = ProductLine.Activities),
    NATURE(iconResId = DrawableIds.ic_tree, geoJsonfeatureKey = "landscapes", imxProductLine = ProductLine.Nature),
    MUSEUM(iconResId = DrawableIds.ic_bank, geoJsonfeatureKey = "museum", imxProductLine = ProductLine.Museum),
    TOURS(iconResId = DrawableIds.ic_sign, geoJsonfeatureKey = "tours", imxProductLine = ProductLine.Tours),
    FOOD(iconResId = DrawableIds.ic_food, geoJsonfeatureKey = "food", imxProductLine = ProductLine.Restaurants),
    EVENTS(iconResId = DrawableIds.ic_calendar, geoJsonfeatureKey = "events", imxProductLine = ProductLine.Events),
    BUILDINGS(iconResId = DrawableIds.ic_buildings, geoJsonfeatureKey = "buildings", imxProductLine = ProductLine.Buildings),
    CITY(iconResId = DrawableIds.ic_inner_city, geoJsonfeatureKey = "city", imxProductLine = ProductLine.Attractions),
    SHOPPING(iconResId = DrawableIds.ic_shopping, geoJsonfeatureKey = "shopping", imxProductLine = ProductLine.Shopping),
    HOTELS(iconResId = DrawableIds.ic_hotels, geoJsonfeatureKey = "hotel", imxProductLine = ProductLine.Hotels),
    SERVICE(iconResId = DrawableIds.ic_car_black_primary, geoJsonfeatureKey = "service", imxProductLine = ProductLine.Service),
    CAMPSITE(iconResId = DrawableIds.ic_campsite_black_primary, geoJsonfeatureKey = "campsite", imxProductLine = ProductLine.Campsite),
    CAMPING_PITCH(
        iconResId = DrawableIds.ic_camping_pitch_black_secondary,
        geoJsonfeatureKey = "camping_pitch",
        imxProductLine = ProductLine.CampingPitch
    ),
    /**
     * This icon comes from a different resource class than the other constants.
     */
    CUSTOM(
        iconResId = app.resources2.DrawableIds.ic_map_marker_black_primary,
        geoJsonfeatureKey = "custom",
        imxProductLine = null
    ),
    /**
     * Shares the calendar icon with EVENTS.
     */
    OFFERS(
        iconResId = DrawableIds.ic_calendar,
        geoJsonfeatureKey = "offers",
        imxProductLine = null
    );

    /**
     * The when covers every constant with no else branch, so a new constant fails to compile until
     * it gets a branch here. isDisabled reaches only the OFFERS branch; every other branch ignores
     * it.
     */
    fun toProductLineFeatureDefinition(isSelected: Boolean, isDisabled: Boolean = false): ProductLineFeatureDefinition =
        when (this) {
            // Both types map to the same Activity feature definition, although their icons differ.
            ACTIVITIES, TOURS -> ProductLineFeatureDefinition.Activity(isSelected)
            NATURE -> ProductLineFeatureDefinition.Nature(isSelected)
            MUSEUM -> ProductLineFeatureDefinition.Museum(isSelected)
            FOOD -> ProductLineFeatureDefinition.Food(isSelected)
            EVENTS -> ProductLineFeatureDefinition.Events(isSelected)
            BUILDINGS -> ProductLineFeatureDefinition.Buildings(isSelected)
            CITY -> ProductLineFeatureDefinition.City(isSelected)
            SHOPPING -> ProductLineFeatureDefinition.Shopping(isSelected)
            HOTELS -> ProductLineFeatureDefinition.Hotels(isSelected)
            SERVICE -> ProductLineFeatureDefinition.Service(isSelected)
            CAMPSITE -> ProductLineFeatureDefinition.Campsite(isSelected)
            CAMPING_PITCH -> ProductLineFeatureDefinition.CampingPitch(isSelected)
            CUSTOM -> ProductLineFeatureDefinition.Custom(isSelected)
            OFFERS -> ProductLineFeatureDefinition.Offers(isSelected, isDisabled)
        }

    companion object {

        /**
         * Returns null only for DEFAULT POIs whose product line is null or matches no constant.
         */
        fun fromImxProductLine(productline: ProductLine?, poiType: PoiType): ProductLineMarkerType? {
            return when (poiType) {
                PoiType.CUSTOM -> CUSTOM
                PoiType.OFFER -> OFFERS
                // Any product line other than CampingPitch, including null, gives CAMPSITE.
                PoiType.CAMPING -> if (productline == ProductLine.CampingPitch) CAMPING_PITCH else CAMPSITE
                // The first constant whose imxProductLine equals the given line wins; the non-null
                // lines are all distinct, so at most one matches. For example, Restaurants gives
                // FOOD.
                PoiType.DEFAULT -> productline?.let { values().find { value -> value.imxProductLine == it } }
            }
        }
    }
}
