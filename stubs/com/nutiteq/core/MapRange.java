/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a zoom range. */
package com.nutiteq.core;

public class MapRange {
    final float min;
    final float max;

    public MapRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }
}
