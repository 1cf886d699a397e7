/*
 * Marker definition for a tour point, combining POI state params with a tour type. Its state
 * stacks an optional bookmark feature, the tour-type feature and a background feature, all given
 * the same selection flag. The state also scales the marker up when selected. Equality and hash
 * cover both constructor values, so equal params and type compare equal.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.FeatureDefinition
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerDefinition
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerState

class TourMarkerDefinition(
    override val markerStateParams: PoiMarkerStateParams,
    val tourMarkerType: TourMarkerType,
) : MarkerDefinition<PoiMarkerStateParams>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TourMarkerDefinition) return false

        if (markerStateParams != other.markerStateParams) return false
        if (tourMarkerType != other.tourMarkerType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = markerStateParams.hashCode()
        result = 31 * result + tourMarkerType.hashCode()
        return result
    }

    override fun toString(): String {
        return "TourMarkerDefinition(markerStateParams=$markerStateParams, tourMarkerType=$tourMarkerType)"
    }

    override val currentState: MarkerState
        get() = MarkerState(
            features = listOfNotNull<FeatureDefinition>(
                BookmarkFeatureDefinition(isSelected = markerStateParams.isSelected).takeIf {
                    markerStateParams.isBookmarked
                },
                TourFeatureDefinition(
                    tourMarkerType = tourMarkerType,
                    isSelected = markerStateParams.isSelected
                ),
                BackgroundFeatureDefinition(
                    isSelected = markerStateParams.isSelected,
                    isBookmarked = markerStateParams.isBookmarked,
                    isDisabled = markerStateParams.isDisabled
                ),
            ),
            markerSizeScale = if (markerStateParams.isSelected) 1.8f else 1f
        )

    /**
     * Rebuilt on each access; e.g. HIKING gives "tour-HIKING-" followed by the params' state key.
     */
    override val markerKey: String
        get() = "tour-${tourMarkerType.featureKey}-${markerStateParams.markerStateKey}"
}
