/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: how a marker looks. */
package com.nutiteq.styles;

import com.nutiteq.graphics.Bitmap;

public class MarkerStyle {
    final Bitmap bitmap;
    final float size;
    final float horizontalOffset;
    final float verticalOffset;
    final int placementPriority;

    MarkerStyle(MarkerStyleBuilder b) {
        bitmap = b.bitmap;
        size = b.size;
        horizontalOffset = b.horizontalOffset;
        verticalOffset = b.verticalOffset;
        placementPriority = b.placementPriority;
    }

    public float getSize() {
        return size;
    }
}
