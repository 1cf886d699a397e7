/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a rectangle on the screen. */
package com.nutiteq.core;

public class ScreenBounds {
    private final ScreenPos min;
    private final ScreenPos max;

    public ScreenBounds(ScreenPos min, ScreenPos max) {
        this.min = min;
        this.max = max;
    }

    public float getWidth() {
        return Math.abs(max.x - min.x);
    }

    public float getHeight() {
        return Math.abs(max.y - min.y);
    }
}
