/*
 * Marker feature showing one tour category's icon over a shared mask with padding, in a selected
 * or unselected variant. Equality, hash and feature key all derive from the tour type and the
 * selection flag. Two instances with the same pair are therefore interchangeable. The companion
 * pre-builds the unselected variant of every type.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.FeatureDefinition
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.GeoJsonProperty
import app.resources3.DrawableIds

class TourFeatureDefinition(
    private val tourMarkerType: TourMarkerType,
    override val isSelected: Boolean,
) : FeatureDefinition() {

    override val featureDefinitions: List<FeatureDefinition> = emptyList()
    override val iconProperty: GeoJsonProperty.Icon = GeoJsonProperty.Icon(
        "adac-client-feature-tour-${tourMarkerType.featureKey}"
    )
    override val iconDrawableRes: Int = tourMarkerType.iconDrawableRes
    override val maskDrawableRes: Int = DrawableIds.ic_mask_layer_productline
    override val maskPaddingDp: Int = 5
    override val isMarkerParentFeature: Boolean = false

    companion object {
        /**
         * One unselected entry per TourMarkerType value, TOUR_DESTINATION included, in enum
         * declaration order.
         */
        val allDefinitions = TourMarkerType.values().map { tourMarkerType ->
            TourFeatureDefinition(
                tourMarkerType = tourMarkerType,
                isSelected = false
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TourFeatureDefinition) return false

        if (tourMarkerType != other.tourMarkerType) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tourMarkerType.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    /**
     * Computed on each access; e.g. BIKE selected gives
     * "adac-client-feature-tour-BIKE-select:true".
     */
    override val featureKey: String
        get() = "${iconProperty.value}-select:${isSelected}"

    override fun toString(): String {
        return "TourFeatureDefinition(tourMarkerType=$tourMarkerType, isSelected=$isSelected)"
    }
}
