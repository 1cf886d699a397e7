/*
 * Supplies a location engine: a provider is built from the Application, then asked for an engine.
 */
package de.renmeno.mobile.travelsuite.di.modules

import android.app.Application

import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineProvider

class LocationEngineModule {
    internal fun provideLocationEngine(locationEngineProvider: LocationEngineProvider): LocationEngine {
        // The provider picks the best engine the device offers, so the concrete engine type can
        // differ between devices.
        return locationEngineProvider.obtainBestLocationEngineAvailable()
    }

    internal fun provideLocationEngineProvider(app: Application): LocationEngineProvider {
        return LocationEngineProvider(app)
    }
}
