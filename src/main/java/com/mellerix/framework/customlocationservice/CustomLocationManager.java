/*
 * Wraps the Android LocationManager: this object registers itself as the listener for every
 * provider and passes each fix and provider status change to a CustomLocationListener.
 * startLocationManager sets a running flag and then requests updates from all providers, using the
 * configured minimum time and distance. stopAcquiringPosition clears the flag and unregisters.
 * getLastAcquiredLocation picks between the cached GPS and network fixes with a time-then-accuracy
 * comparison, and falls back to the passive provider. Permission failures are caught and logged,
 * so callers get null or false instead of an exception.
 */
package com.mellerix.framework.customlocationservice;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class CustomLocationManager implements LocationListener {

    /**
     * 120000 ms. In isBetterLocation, a reading newer or older than the current best by more than
     * this decides the comparison on time alone.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    private CustomLocationListener locationListener;
    /**
     * Passed to requestLocationUpdates as the minimum distance, where the long is widened to
     * float.
     */
    private long minimumDistanceBetweenUpdates;
    private long minimumTimeBetweenUpdatesMilliseconds;

    /**
     * Defaults used by the two-argument constructor: updates on any movement, with a one-second
     * minimum interval.
     */
    private final long DEFAULT_MINIMUM_DISTANCE_BETWEEN_UPDATES = 0;
    private final long DEFAULT_MINIMUM_TIME_BETWEEN_UPDATES_MILLISECONDS = 1000;

    /**
     * Prevents a second registration pass while running; it is cleared by stopAcquiringPosition or
     * by a failure in startAcquiringPosition.
     */
    private Boolean managerRunning = false;

    private LocationManager locationManager;

    private Context context = null;

    /**
     * context must be non-null, because getLocationManager dereferences it before the constructor
     * returns.
     */
    public CustomLocationManager(CustomLocationListener locationListener, long minimumDistanceBetweenUpdates, long minimumTimeBetweenUpdatesMilliseconds, Context context) {
        this.context = context;

        this.locationListener = locationListener;
        this.minimumDistanceBetweenUpdates = minimumDistanceBetweenUpdates;
        this.minimumTimeBetweenUpdatesMilliseconds = minimumTimeBetweenUpdatesMilliseconds;

        this.locationManager = getLocationManager();
    }

    public CustomLocationManager(CustomLocationListener locationListener, Context context) {
        this.context = context;

        this.locationListener = locationListener;
        this.minimumDistanceBetweenUpdates = DEFAULT_MINIMUM_DISTANCE_BETWEEN_UPDATES;
        this.minimumTimeBetweenUpdatesMilliseconds = DEFAULT_MINIMUM_TIME_BETWEEN_UPDATES_MILLISECONDS;

        this.locationManager = getLocationManager();
    }

    public void startLocationManager() {
        // Only a call made while not running registers listeners. Repeated calls do nothing until
        // stopAcquiringPosition or a failed registration resets the flag.
        if (!managerRunning) {
            synchronized (managerRunning) {
                managerRunning = true;
            }
            // The flag is set before registering so that startAcquiringPosition can clear it on
            // failure and allow a later retry.
            startAcquiringPosition();
        }
    }

    public LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void startAcquiringPosition()
    {
        try
        {
            // Every provider the device reports is registered, whether or not it is enabled.
            final List<String> providers = locationManager.getAllProviders();

            for(String provider : providers)
            {
                // requestProviderLocationUpdates catches SecurityException itself, so a denied
                // provider neither stops the loop nor clears the running flag. Only other
                // exceptions reach the catch below.
                requestProviderLocationUpdates(provider);
            }
        }
        catch(Exception e)
        {
            // Clearing the flag lets startLocationManager try again. Providers registered before
            // the exception stay registered.
            synchronized (managerRunning) {
                managerRunning = false;
            }
            System.out.println("Error in LocationService.startAcquiringPosition - trying to create new listeners or use them");
            if(e.getMessage() != null)
            {
                System.out.println(e.getMessage());
            }

            e.printStackTrace();
        }
    }

    public void stopAcquiringPosition()
    {
        try
        {
            if(managerRunning)
            {
                synchronized (managerRunning) {
                    managerRunning = false;
                }
                // A single call unregisters this listener from every provider it was registered
                // with.
                locationManager.removeUpdates(this);
            }
        }
        catch(Exception e)
        {
            System.out.println("Error in LocationService.stopAcquiringPosition - trying stop listening to locations");
            if(e.getMessage() != null)
            {
                System.out.println(e.getMessage());
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Every fix from every provider is forwarded unfiltered, so locationListener must be
        // non-null by the time updates arrive.
        locationListener.updateLocation(location);
    }

    public Location getLastAcquiredLocation() {

        // The manager is fetched again if it is null; the other methods do not do this.
        if(locationManager == null)
        {
            locationManager = getLocationManager();
        }

        Location gpsLocation = null;

        try
        {
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        catch(SecurityException e)
        {
            if(e.getMessage() != null)
            {
                Log.d("IntervalLocationManager", "Error in IntervalLocationManager.getLastAcquiredLocation - GPS provider security exception.");
            }
            e.printStackTrace();
        }

        Location networkLocation = null;

        try
        {
            networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        catch(SecurityException e)
        {
            if(e.getMessage() != null)
            {
                Log.d("IntervalLocationManager", "Error in IntervalLocationManager.getLastAcquiredLocation - NETWORK provider security exception.");
            }
            e.printStackTrace();
        }

        Location finalLocation = networkLocation;

        // Arguments are (network, gps). A null gps makes this true, so network is kept; a null
        // network with a non-null gps gives false, so gps is taken. Example: network at t=0 with
        // accuracy 50, gps at t=60000 with accuracy 10. timeDelta is -60000, within two minutes;
        // accuracyDelta is 40, less accurate and not newer, so false and gps is chosen.
        if(!isBetterLocation(finalLocation, gpsLocation))
        {
            finalLocation = gpsLocation;
        }

        // The passive provider is consulted only when neither GPS nor network has a cached fix.
        if(finalLocation == null)
        {
            try
            {
                finalLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            catch(SecurityException e)
            {
                if(e.getMessage() != null)
                {
                    Log.d("IntervalLocationManager", "Error in IntervalLocationManager.getLastAcquiredLocation - PASSIVE provider security exception.");
                }
                e.printStackTrace();
            }
        }

        return finalLocation;
    }

    /**
     * A false result does not say whether the provider is disabled, the manager is missing, or
     * permission was denied.
     */
    public boolean isProviderEnabled(String provider)
    {
        boolean result = false;

        try
        {
            if(locationManager != null)
            {
                result = locationManager.isProviderEnabled(provider);
            }
        }
        catch(SecurityException e)
        {
            if(e.getMessage() != null)
            {
                Log.d("IntervalLocationManager", "Error in IntervalLocationManager.isProviderEnabled - " + provider + " provider security exception.");
            }
            e.printStackTrace();
        }
        return result;
    }

    public boolean areNetworkAndGPSProvidersAvailable()
    {
        boolean result = false;
        try
        {
            // True when at least one of GPS or network is enabled, not only when both are.
            if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            {
                result = true;
            }
        }
        catch(SecurityException e)
        {
            if(e.getMessage() != null)
            {
                Log.d("IntervalLocationManager", "Error in IntervalLocationManager.isProviderEnabled - provider security exception.");
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True if any of GPS, network or passive has a cached fix, however old. All three are queried
     * even after one succeeds.
     */
    public boolean isLocationAvailable() {
        boolean result = false;

        if(locationManager != null)
        {
            Location gpsLocation = null;

            try
            {
                gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if(gpsLocation != null)
                {
                    result = true;
                }
            }
            catch(SecurityException e)
            {
                if(e.getMessage() != null)
                {
                    Log.d("IntervalLocationManager", "Error in IntervalLocationManager.isLocationAvailable - GPS provider security exception.");
                }
                e.printStackTrace();
            }

            Location networkLocation = null;

            try
            {
                networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                if(networkLocation != null)
                {
                    result = true;
                }
            }
            catch(SecurityException e)
            {
                if(e.getMessage() != null)
                {
                    Log.d("IntervalLocationManager", "Error in IntervalLocationManager.isLocationAvailable - NETWORK provider security exception.");
                }
                e.printStackTrace();
            }

            Location passiveLocation = null;

            try
            {
                passiveLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

                if(passiveLocation != null)
                {
                    result = true;
                }
            }
            catch(SecurityException e)
            {
                if(e.getMessage() != null)
                {
                    Log.d("IntervalLocationManager", "Error in IntervalLocationManager.isLocationAvailable - PASSIVE provider security exception.");
                }
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public void onProviderDisabled(String provider)
    {
        // A disabled provider is reported as TEMPORARILY_UNAVAILABLE.
        locationListener.updateProviderStatus(provider, LocationProvider.TEMPORARILY_UNAVAILABLE);
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        locationListener.updateProviderStatus(provider, LocationProvider.AVAILABLE);
        // Registers again for the newly enabled provider with the same listener and parameters.
        requestProviderLocationUpdates(provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        // The status code is passed on unchanged.
        locationListener.updateProviderStatus(provider, status);
    }

    private void requestProviderLocationUpdates(String provider)
    {
        try
        {
            // Uses this object as the listener, so fixes arrive in onLocationChanged and status
            // changes in the provider callbacks.
            locationManager.requestLocationUpdates(provider, minimumTimeBetweenUpdatesMilliseconds, minimumDistanceBetweenUpdates, this);
        }
        catch(SecurityException e)
        {
            if(e.getMessage() != null)
            {
                Log.d("IntervalLocationManager", "Error in IntervalLocationManager.startAcquiringPosition - provider " + provider + " security exception.");
            }
            e.printStackTrace();
        }
    }


    // Determine if one Location reading is better than the current one.
    private boolean isBetterLocation(Location location, Location localCurrentBestLocation) {
        if (localCurrentBestLocation == null) {
            // Return true if function is called with null LocationData
            return true;
        }

        // A missing new reading is never better than an existing one.
        if (location == null) {
            return false;
        }

        // Check whether new reading is newer or older, use time for this.
        long timeDelta = location.getTime() - localCurrentBestLocation.getTime();
        // Example: a timeDelta of 150000 exceeds 120000, so the new reading wins regardless of
        // accuracy. A timeDelta of -150000 loses outright. Anything within ±120000 falls through
        // to the accuracy checks.
        boolean trustNewReadingByFarMostRecent = timeDelta > TWO_MINUTES;
        boolean trustNewReadingByFarLeastRecent = timeDelta < -TWO_MINUTES;
        boolean trustNewReading = timeDelta > 0;

        // Return if this is a new reading which is significantly newer.
        if (trustNewReadingByFarMostRecent) {
            return true;

            // Return false if the new reading is significantly older.
        } else if (trustNewReadingByFarLeastRecent) {
            return false;
        }

        // Check whether the location accuracy is better than previous,
        // less accuracy is an higher integer.
        int accuracyDelta = (int) (location.getAccuracy() - localCurrentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // A new reading worse by more than 200 accuracy units cannot win through the same-provider
        // rule.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        boolean isFromSameProvider = isSameProvider(location.getProvider(), localCurrentBestLocation.getProvider());

        // Determine return value based on the above calculations.
        if (isMoreAccurate) {
            // A more accurate reading wins even if it is up to two minutes older.
            return true;
        } else if (trustNewReading && !isLessAccurate) {
            // A newer reading with equal or better accuracy wins.
            return true;
        } else if (trustNewReading && !isSignificantlyLessAccurate && isFromSameProvider) {
            // A newer, less accurate reading wins only from the same provider and within 200.
            // Example: 30 s newer with accuracy 150 against 20 gives a delta of 130, so true from
            // the same provider and false from a different one.
            return true;
        }
        return false;
    }

    /** Checks whether two providers are the same */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same; a null against a non-null does not.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}
