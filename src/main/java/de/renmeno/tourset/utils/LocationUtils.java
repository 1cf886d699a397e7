/*
 * Reports whether location can be used. The GPS provider must be switched on, and either GPS or
 * network must already hold a last known fix. The location service comes from the application-wide
 * context.
 */
package de.renmeno.tourset.utils;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

public class LocationUtils {


    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) ADACToursetsApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);

        if (lm != null) {
            // An enabled GPS provider is not enough on its own: without a cached fix from GPS or
            // network the result is false.
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                    isLocationAvailable(lm)) {
                return true;
            }
        }
        return false;
    }


    private static boolean isLocationAvailable(LocationManager locationManager) {
        boolean locationAvailable = false;

        if (locationManager != null) {
            // check for a last known GPS location
            try {
                if (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                    locationAvailable = true;
                }
            } catch (SecurityException ex) {
                // Without location permission, getLastKnownLocation throws SecurityException. The
                // exception is logged and that provider counts as having no fix, so the check does
                // not fail.
                if (ex.getMessage() != null) {
                    Log.d("IntervalLocationManager", "Error in IntervalLocationManager.isLocationAvailable - GPS provider security exception.");
                }
                ex.printStackTrace();
            }

            // check for a last known network location
            try {
                // The network check runs even when GPS already found a fix, so a fix from either
                // provider alone makes the result true.
                if (locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
                    locationAvailable = true;
                }
            } catch (SecurityException ex) {
                if (ex.getMessage() != null) {
                    Log.d("IntervalLocationManager", "Error in IntervalLocationManager.isLocationAvailable - NETWORK provider security exception.");
                }
                ex.printStackTrace();
            }
        }
        return locationAvailable;
    }
}
