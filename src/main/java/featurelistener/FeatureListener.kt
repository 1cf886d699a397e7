package featurelistener

import app.mapfeature.GeoFeature

/**
 * Hears the changes of a map source's features: each feature added or removed, then one call for
 * the source once a batch is done.
 */
interface FeatureListener {
    fun onFeatureAdded(feature: GeoFeature)

    fun onFeatureRemoved(feature: GeoFeature)

    fun onSourceChanged(sourceId: String)
}
