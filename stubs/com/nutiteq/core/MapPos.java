/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a map position (x = longitude or easting, y = latitude or northing). */
package com.nutiteq.core;

public class MapPos {
    private final double x;
    private final double y;

    public MapPos(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
