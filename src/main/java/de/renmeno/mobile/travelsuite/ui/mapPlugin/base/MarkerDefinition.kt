/*
 * Defines a marker definition whose identity depends only on markerKey; its feature lists are read
 * again from currentState on every access.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

abstract class MarkerDefinition<T : MarkerStateParams> {

    abstract val currentState: MarkerState
    abstract val markerStateParams: T
    abstract val markerKey: String



    override fun hashCode(): Int {
        return this.markerKey.hashCode()
    }

    /**
     * Two definitions with the same key but different states compare equal, so sets and maps keep
     * only one of them.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? MarkerDefinition<*>)?.markerKey == this.markerKey
    }


    val allFeatures: List<FeatureDefinition>
        get() = currentState.features

    val parentFeature: FeatureDefinition
        get() = currentState.parentFeature
}
