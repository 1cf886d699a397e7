/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a point on the screen in pixels. */
package com.nutiteq.core;

public class ScreenPos {
    final float x;
    final float y;

    public ScreenPos(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
