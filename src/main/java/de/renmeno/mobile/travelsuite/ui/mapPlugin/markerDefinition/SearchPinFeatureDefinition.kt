/*
 * Defines the search-location pin as one fixed feature. It uses a red pin icon with no mask and no
 * child features. It is never selected, and it is the marker's parent feature.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.FeatureDefinition
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.GeoJsonProperty
import app.resources3.DrawableIds

object SearchPinFeatureDefinition : FeatureDefinition() {

    override val maskDrawableRes: Int? = null

    override val iconDrawableRes: Int = DrawableIds.ic_map_pin_red_primary

    override val iconProperty: GeoJsonProperty.Icon =
        GeoJsonProperty.Icon("adac-client-feature-search-location")

    /**
     * The feature key reuses the icon property value, so changing that string changes both.
     */
    override val featureKey: String = iconProperty.value

    override val featureDefinitions: List<FeatureDefinition> = listOf()

    override val isMarkerParentFeature = true

    override val isSelected: Boolean = false
}
