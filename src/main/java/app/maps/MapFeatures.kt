package app.maps

import app.mapfeature.FeatureLayer
import app.mapfeature.GeoJsonSource
import app.mapfeature.GeoFeature
import app.mapfeature.Source
import com.google.gson.Gson
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapboxMap
import featurelistener.FeatureListener

/**
 * The app's own sources and layers on the Mapbox map: a GeoJSON source's features go to the map
 * each time the source reports a change.
 */
class MapFeatures(private val mapboxMap: MapboxMap) : FeatureListener {
    private val gson = Gson()
    private val sources: MutableMap<String, Source> = LinkedHashMap()
    private val layers: MutableMap<String, FeatureLayer> = LinkedHashMap()

    fun addSource(source: Source) {
        sources[source.sourceId] = source
        if (source is GeoJsonSource) {
            source.listener = this
            onSourceChanged(source.sourceId)
        }
    }

    fun findSource(sourceId: String): Source? = sources[sourceId]

    fun addLayer(layer: FeatureLayer) {
        layers[layer.layerId] = layer
        layer.listener = this
        mapboxMap.addLayer(layer.mapboxLayer)
    }

    /** The feature of one of the GeoJSON sources whose map feature has this id (its uid). */
    fun featureById(id: String): GeoFeature? =
        sources.values.asSequence().filterIsInstance<GeoJsonSource>().flatMap { it.features.asSequence() }
            .firstOrNull { it.uid.toString() == id }

    override fun onFeatureAdded(feature: GeoFeature) {
    }

    override fun onFeatureRemoved(feature: GeoFeature) {
    }

    override fun onSourceChanged(sourceId: String) {
        val source = sources[sourceId] as? GeoJsonSource ?: return
        mapboxMap.setGeoJson(sourceId, FeatureCollection.fromFeatures(source.features.map { it.toFeature(gson) }))
    }
}
