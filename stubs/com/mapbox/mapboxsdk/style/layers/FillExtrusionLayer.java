/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): a layer of extruded (3-D) areas. */
package com.mapbox.mapboxsdk.style.layers;

public class FillExtrusionLayer extends Layer {
    public FillExtrusionLayer(String id) {
        super(id, "fill-extrusion");
    }

    public FillExtrusionLayer(String id, String sourceId) {
        super(id, "fill-extrusion", sourceId);
    }
}
