/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: what the map view tells the app. */
package com.nutiteq.ui;

public abstract class MapEventListener {
    public void onMapMoved() {
    }

    public void onMapClicked(MapClickInfo mapClickInfo) {
    }

    public void onVectorElementClicked(VectorElementsClickInfo vectorElementsClickInfo) {
    }
}
