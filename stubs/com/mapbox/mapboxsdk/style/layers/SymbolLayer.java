/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): a layer of symbols (icons and labels). */
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {
    public SymbolLayer(String id) {
        super(id, "symbol");
    }

    public SymbolLayer(String id, String sourceId) {
        super(id, "symbol", sourceId);
    }
}
