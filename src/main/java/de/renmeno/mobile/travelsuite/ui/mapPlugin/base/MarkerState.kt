/*
 * Holds the features that make up one marker's look plus a size scale, with value equality over
 * both.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

class MarkerState(
    val features: List<FeatureDefinition>,
    val markerSizeScale: Float = 1f
) {

    /**
     * Looked up on each access: returns the first feature flagged as parent and throws
     * IllegalArgumentException if none is flagged, so every state needs one such feature.
     */
    val parentFeature: FeatureDefinition
        get() = features.find { it.isMarkerParentFeature }
            ?: throw IllegalArgumentException("one of the markers features should be aligned to location")

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MarkerState -> false
            else -> when {
                features != other.features -> {
                    false
                }
                !markerSizeScale.equals(other.markerSizeScale) -> {
                    false
                }
                else -> {
                    true
                }
            }
        }
    }

    override fun hashCode(): Int {
        return (features.hashCode() * 31) + markerSizeScale.hashCode()
    }

    override fun toString(): String {
        return "MarkerState(features=$features, markerSizeScale=$markerSizeScale)"
    }

}
