/*
 * Singleton marker definition for the search pin: default state params, a key shared with the pin
 * feature, and one fixed state showing only that feature.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerDefinition
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerState

object SearchPinMarkerDefinition: MarkerDefinition<SearchPinMarkerStateParams>() {

    override val markerStateParams: SearchPinMarkerStateParams = SearchPinMarkerStateParams()
    override val markerKey: String = SearchPinFeatureDefinition.featureKey
    /**
     * The state is built once, so there is no selected or bookmarked variant.
     */
    override val currentState: MarkerState = MarkerState(
        features = listOf(SearchPinFeatureDefinition)
    )
}
