/* Stand-in for the mixare AR library (org.mixare.lib, not served): a place on earth. */
package org.mixare.lib.reality;

import android.location.Location;
import org.mixare.lib.render.MixVector;

public class PhysicalPlace {
    private final double latitude;
    private final double longitude;
    private double altitude;

    public PhysicalPlace(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /** The place relative to org in metres: x east, y up, z south. */
    public static void convLocToVec(Location org, PhysicalPlace place, MixVector v) {
        float[] z = new float[1];
        float[] x = new float[1];
        Location.distanceBetween(org.getLatitude(), org.getLongitude(), place.latitude, org.getLongitude(), z);
        Location.distanceBetween(org.getLatitude(), org.getLongitude(), org.getLatitude(), place.longitude, x);
        v.x = place.longitude < org.getLongitude() ? -x[0] : x[0];
        v.y = (float) (place.altitude - org.getAltitude());
        v.z = place.latitude > org.getLatitude() ? -z[0] : z[0];
    }
}
