/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): a latitude/longitude box; Builder builds the box around positions. */
package com.mapbox.mapboxsdk.geometry;

import java.util.List;

public class LatLngBounds {
    private final double south;
    private final double west;
    private final double north;
    private final double east;

    public LatLngBounds(double north, double east, double south, double west) {
        this.north = north;
        this.east = east;
        this.south = south;
        this.west = west;
    }

    public double getLatSouth() {
        return south;
    }

    public double getLatNorth() {
        return north;
    }

    public double getLonEast() {
        return east;
    }

    public double getLonWest() {
        return west;
    }

    public LatLng getCenter() {
        return new LatLng((north + south) / 2, (east + west) / 2);
    }

    /** Builder: includes adds positions, build makes the smallest box around them. */
    public static final class Builder {
        private double south = Double.MAX_VALUE;
        private double west = Double.MAX_VALUE;
        private double north = -Double.MAX_VALUE;
        private double east = -Double.MAX_VALUE;

        public Builder includes(List<LatLng> positions) {
            for (LatLng p : positions) {
                south = Math.min(south, p.getLatitude());
                north = Math.max(north, p.getLatitude());
                west = Math.min(west, p.getLongitude());
                east = Math.max(east, p.getLongitude());
            }
            return this;
        }

        public LatLngBounds build() {
            if (north < south) {
                throw new IllegalStateException("no positions");
            }
            return new LatLngBounds(north, east, south, west);
        }
    }
}
