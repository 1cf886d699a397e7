package com.mellerix.framework.customlocationservice;

import android.location.Location;

/** Receives what CustomLocationManager hears from the system's location providers. */
public interface CustomLocationListener {

    void updateLocation(Location location);

    void updateProviderStatus(String provider, int status);
}
