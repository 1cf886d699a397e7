/*
 * Keeps an insertion-ordered set of GeoFeature objects for one client source. It reports each
 * added or removed feature, then one source change, to an optional listener. A feature's sourceId
 * marks its owner: it is set on add and cleared on removal, so a feature sits in one source at a
 * time.
 */
package app.mapfeature

import featurelistener.FeatureListener

class GeoJsonSource(sourceId: String, initialFeatures: Set<GeoFeature>?) : Source(sourceId) {

    val features: MutableSet<GeoFeature> = LinkedHashSet()
    var listener:FeatureListener?=null

    init {
        checkClientId(sourceId)
        if (initialFeatures != null) {
            addFeatures(initialFeatures)
        }
    }

    fun addFeatures(newFeatures: Set<GeoFeature>) {
        // An empty batch changes nothing and notifies no one.
        if (newFeatures.isEmpty()) return

        // All features are checked before any is added, so one already-owned feature aborts the
        // whole batch.
        for (feature in newFeatures) {
            if (feature.sourceId != null) {
                throw FeatureException(ErrorCode.FEATURE_ALREADY_ADDED, "Feature already added: ${feature.properties}")
            }
        }

        for (feature in newFeatures) {
            features.add(feature)
            feature.sourceId = sourceId
            listener?.onFeatureAdded(feature)
        }

        listener?.onSourceChanged(sourceId)
    }

    fun clearFeatures() {
        if (features.isEmpty()) return

        for (feature in features) {
            listener?.onFeatureRemoved(feature)
            feature.sourceId = null
        }
        features.clear()
        listener?.onSourceChanged(sourceId)
    }

    fun removeFeatures(featuresToRemove: Set<GeoFeature>) {
        // Passing this source's own set would remove from the set being iterated, so that case is
        // handed to clearFeatures.
        if (featuresToRemove === features) {
            clearFeatures()
            return
        }

        var hasRemoved = false
        for (feature in featuresToRemove) {
            if (features.contains(feature)) {
                listener?.onFeatureRemoved(feature)
                feature.sourceId = null
                features.remove(feature)
                hasRemoved = true
            }
        }

        // The source-change event fires only if at least one feature was actually present.
        if (hasRemoved) {
            listener?.onSourceChanged(sourceId)
        }
    }
}
