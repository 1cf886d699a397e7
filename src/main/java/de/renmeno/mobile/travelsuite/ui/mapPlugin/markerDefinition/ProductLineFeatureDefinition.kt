/*
 * Defines one map-marker definition per product line. Each data class only picks a drawable and a
 * ProductLineMarkerType and passes them to the sealed base. The base builds the GeoJSON icon name
 * from the marker type's key and the disabled flag, then adds the selection state to form the
 * feature key. Every variant uses the same mask drawable and 5 dp mask padding and declares no
 * child feature definitions.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import androidx.annotation.DrawableRes
import app.resources5.DrawableIds as DrawableIds5
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.FeatureDefinition
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.GeoJsonProperty
import app.resources3.DrawableIds

sealed class ProductLineFeatureDefinition(
    @DrawableRes
    override val iconDrawableRes: Int,
    private val productLine: ProductLineMarkerType,
    @DrawableRes
    override val maskDrawableRes: Int? = DrawableIds.ic_mask_layer_productline,
    override val featureDefinitions: List<FeatureDefinition> = emptyList()
) : FeatureDefinition() {

    /**
     * Defaults to false. Offers is the only subclass that overrides it, so the icon name of every
     * other variant ends in "disabled:false".
     */
    open val isDisabled: Boolean = false

    override val isMarkerParentFeature: Boolean = false

    /**
     * Adds the selection state to the icon name, so selected and unselected markers of one product
     * line get different keys. With isSelected true this gives
     * "adac-client-feature-<key>-disabled:false-select:true".
     */
    override val featureKey: String
        get() {
            return iconProperty.value + "-select:" + isSelected
        }

    /**
     * Recomputed on each access from the marker type's geoJsonfeatureKey and the isDisabled value,
     * so the overriding subclass value is read rather than the base default.
     */
    override val iconProperty: GeoJsonProperty.Icon
        get() = GeoJsonProperty.Icon("adac-client-feature-${productLine.geoJsonfeatureKey}-disabled:$isDisabled")

    override val maskPaddingDp = 5

    data class Shopping(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_shopping,
            ProductLineMarkerType.SHOPPING
        )

    data class Food(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_food,
            ProductLineMarkerType.FOOD
        )

    data class Hotels(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_hotels,
            ProductLineMarkerType.HOTELS
        )

    data class Activity(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_masks,
            ProductLineMarkerType.ACTIVITIES
        )

    data class Events(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_calendar,
            ProductLineMarkerType.EVENTS
        )

    data class Nature(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_tree,
            ProductLineMarkerType.NATURE
        )

    /**
     * A disabled offer changes both the drawable passed to the base and the icon name through
     * isDisabled. Enabled and disabled offers therefore get separate icon properties.
     */
    data class Offers(override val isSelected: Boolean = false, override val isDisabled: Boolean = false) :
        ProductLineFeatureDefinition(
            if (isDisabled) DrawableIds.ic_calendar_marker_black_secondary else DrawableIds.ic_calendar,
            ProductLineMarkerType.OFFERS
        )

    data class Museum(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_bank,
            ProductLineMarkerType.MUSEUM
        )

    data class City(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_inner_city,
            ProductLineMarkerType.CITY
        )

    data class Buildings(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_buildings,
            ProductLineMarkerType.BUILDINGS
        )

    /**
     * Takes its drawable from the DrawableIds5 resource set, while every other variant uses
     * DrawableIds.
     */
    data class Custom(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds5.ic_map_marker_black_primary,
            ProductLineMarkerType.CUSTOM
        )

    data class Service(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_car_black_primary,
            ProductLineMarkerType.SERVICE
        )

    data class Campsite(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_campsite_black_primary,
            ProductLineMarkerType.CAMPSITE
        )

    data class CampingPitch(override val isSelected: Boolean = false) :
        ProductLineFeatureDefinition(
            DrawableIds.ic_camping_pitch_black_secondary,
            ProductLineMarkerType.CAMPING_PITCH
        )
}
