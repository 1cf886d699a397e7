/*
 * Wraps a Mapbox layer parsed from JSON, together with its z-order and a visibility flag.
 * Construction parses the layer at once, takes its id and requires the client prefix on that id.
 * Malformed JSON or a foreign id therefore fails in the constructor.
 */
package app.mapfeature

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.Layer
import featurelistener.FeatureListener

class FeatureLayer(val layerJson: String, val zIndex: Int) {

    lateinit var mapboxLayer: Layer
     var listener:FeatureListener?=null
     val layerId: String
    /**
     * Changing this flag leaves mapboxLayer untouched until applyVisibility is called on it again.
     */
    var visible: Boolean = true

    init {
        val layer = createLayer()
        layerId = layer.id
        checkClientId(layerId)
        mapboxLayer = layer
    }


    fun createLayer(): Layer {

            val newLayer: Layer = try {
                MapboxMap.layerFromJson(layerJson)
            }
            catch (exc:Exception){
                // Parser failures of any kind are wrapped so callers deal with FeatureException
                // only.
                throw FeatureException("Error parsing layer", exc)
            }
        newLayer.setZIndex(zIndex)
        applyVisibility(newLayer)
        return newLayer
    }

    fun applyVisibility(newLayer: Layer) {
        val visibility = com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility(if (visible) "visible" else "none")
        newLayer.setProperty(visibility)
    }

}
