/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: spherical web Mercator, in metres. */
package com.nutiteq.projections;

import com.nutiteq.core.MapPos;

public class EPSG3857 extends Projection {
    static final double EARTH_RADIUS = 6378137.0;

    @Override
    public MapPos fromWgs84(MapPos wgs84) {
        double x = Math.toRadians(wgs84.getX()) * EARTH_RADIUS;
        double lat = Math.max(-85.0511, Math.min(85.0511, wgs84.getY()));
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * EARTH_RADIUS;
        return new MapPos(x, y);
    }

    @Override
    public MapPos toWgs84(MapPos pos) {
        double lon = Math.toDegrees(pos.getX() / EARTH_RADIUS);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(pos.getY() / EARTH_RADIUS)) - Math.PI / 2);
        return new MapPos(lon, lat);
    }
}
