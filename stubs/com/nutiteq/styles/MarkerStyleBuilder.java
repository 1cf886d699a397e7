/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: builds a MarkerStyle. */
package com.nutiteq.styles;

import com.nutiteq.graphics.Bitmap;

public class MarkerStyleBuilder {
    Bitmap bitmap;
    float size = 20;
    float horizontalOffset;
    float verticalOffset;
    int placementPriority;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setHorizontalOffset(float offset) {
        horizontalOffset = offset;
    }

    public void setVerticalOffset(float offset) {
        verticalOffset = offset;
    }

    public void setPlacementPriority(int priority) {
        placementPriority = priority;
    }

    public MarkerStyle buildStyle() {
        return new MarkerStyle(this);
    }
}
