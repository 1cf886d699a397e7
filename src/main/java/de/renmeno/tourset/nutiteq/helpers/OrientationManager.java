package de.renmeno.tourset.nutiteq.helpers;

import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's heading (degrees clockwise from true north) from the rotation vector sensor,
 * corrected by the magnetic declination at the last known location. Listeners hear of new
 * headings, locations and sensor accuracy while started.
 */
public class OrientationManager implements SensorEventListener, LocationListener {

    public interface OnChangedListener {
        void onOrientationChanged(OrientationManager orientationManager);

        void onLocationChanged(OrientationManager orientationManager);

        void onAccuracyChanged(OrientationManager orientationManager);
    }

    private final SensorManager sensorManager;
    private final LocationManager locationManager;
    private final List<OnChangedListener> listeners = new ArrayList<>();
    private final float[] rotationMatrix = new float[16];
    private final float[] orientation = new float[3];
    private float heading;
    private Location location;
    private GeomagneticField geomagneticField;

    public OrientationManager(android.content.Context context, SensorManager sensorManager, LocationManager locationManager) {
        this.sensorManager = sensorManager;
        this.locationManager = locationManager;
    }

    public void addOnChangedListener(OnChangedListener listener) {
        listeners.add(listener);
    }

    public float getHeading() {
        return heading;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        try {
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 10000, 10, this);
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    updateLocation(last);
                }
            }
        } catch (SecurityException e) {
            // Without the location permission the heading stays magnetic.
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        locationManager.removeUpdates(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        float magneticHeading = (float) Math.toDegrees(orientation[0]);
        float declination = geomagneticField != null ? geomagneticField.getDeclination() : 0f;
        heading = ((magneticHeading + declination) % 360 + 360) % 360;
        for (OnChangedListener listener : listeners) {
            listener.onOrientationChanged(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        for (OnChangedListener listener : listeners) {
            listener.onAccuracyChanged(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        updateLocation(location);
    }

    private void updateLocation(Location location) {
        this.location = location;
        geomagneticField = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
                (float) location.getAltitude(), location.getTime());
        for (OnChangedListener listener : listeners) {
            listener.onLocationChanged(this);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
