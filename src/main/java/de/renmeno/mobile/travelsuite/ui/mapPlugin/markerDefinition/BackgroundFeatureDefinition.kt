/*
 * Describes the background shape drawn behind a POI marker. It picks one of four drawables from
 * the bookmarked and disabled flags and hands it, with a feature key, to SimpleFeatureDefinition.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.GeoJsonProperty
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.SimpleFeatureDefinition

import app.resources3.DrawableIds

data class BackgroundFeatureDefinition(
    override val isSelected: Boolean,
    private val isBookmarked: Boolean,
    val isDisabled: Boolean,
) : SimpleFeatureDefinition(
    iconDrawableRes = when {
        /**
         * The four branches cover every flag pair exactly once, so the order does not change the
         * result; for example, false and false falls through to else.
         */
        isBookmarked && isDisabled -> DrawableIds.ic_marker_background_bookmarked_disabled
        !isBookmarked && isDisabled -> DrawableIds.ic_marker_background_disabled
        isBookmarked && !isDisabled -> DrawableIds.ic_marker_background_bookmarked
        else -> DrawableIds.ic_marker_background
    },
    featureKey = "adac-client-background-marker-select:$isSelected-bookmark:$isBookmarked",
) {
    override val isMarkerParentFeature: Boolean
        get() = true

    // The icon name ignores isSelected, while featureKey ignores isDisabled.
    override val iconProperty: GeoJsonProperty.Icon =
        GeoJsonProperty.Icon("adac-client-background-bookmark:$isBookmarked-disabled:$isDisabled")
}
