/*
 * Finishes setup once Mapbox has a map. It builds the MapModel, which links itself into the view,
 * and loads the configured style with the API key added when needed. It then moves the camera
 * without animation to the configured location and distance. Finally it runs each configured item
 * on the model in list order.
 */
package app.maps

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import de.renmeno.mobile.mapcomponent.MapView

class MapReadyCallback(private val mapView: MapView, private val config: MapSetupConfig) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        mapboxMap.getUiSettings().q0(false)
        MapModel(mapView, mapboxMap).apply {
            // The API key is appended unless it is empty or the URL matches the gateway host pattern
            mapboxMap.setStyleUrl(config.name.let {
                // contains(api) searches the whole URL, but the pattern is anchored with ^, so it
                // only matches at the start.
                if (MapApiKey.apiKey.isEmpty() || it.contains(api))
                    it
                else it + it.paramCharacter + "key=${MapApiKey.apiKey}"
            }, null)

            setCamera(MapCameraPosition(config.location, config.distance),
                    animate = false,)

            // Items run after the style request and the camera move; an item that is not a
            // function cannot pass the cast and fails with ClassCastException.
            for (populate in config.items) {
                @Suppress("UNCHECKED_CAST")
                (populate as (MapModel) -> Unit)(this)
            }
        }
    }

    private val api: Regex = Regex("^https?://apim[^/]*.maps.example/")

    /**
     * Example: a URL already holding ?v=1 gets &key= appended, while one with no ? gets ?key=.
     */
    private val String.paramCharacter: String
        get() {
            return if (contains("?")) {
                "&"
            } else "?"
        }
}
