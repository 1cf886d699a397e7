/*
 * Describes the bookmark badge feature. It has a fixed icon and mask drawable, no child
 * definitions, and a feature key built from the icon name plus the selection state.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.FeatureDefinition
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.GeoJsonProperty

import app.resources3.DrawableIds

data class BookmarkFeatureDefinition(
    override val isSelected: Boolean,
) : FeatureDefinition() {
    override val isMarkerParentFeature: Boolean
        get() = false

    override val featureDefinitions: List<FeatureDefinition> = emptyList()

    override val iconDrawableRes: Int
        get() = DrawableIds.ic_bookmark_filled_black_secondary

    override val maskDrawableRes: Int?
        get() = DrawableIds.ic_mask_layer_bookmark

    override val iconProperty: GeoJsonProperty.Icon =
        GeoJsonProperty.Icon("adac-client-feature-bookmark")

    /**
     * There is no separator between the icon value and "select:". For example, isSelected = true
     * gives the icon value followed directly by "select:true".
     */
    override val featureKey: String
        get() = "${iconProperty.value}select:$isSelected"
}
