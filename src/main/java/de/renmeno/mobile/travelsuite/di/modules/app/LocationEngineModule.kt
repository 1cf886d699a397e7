package de.renmeno.mobile.travelsuite.di.modules.app

import android.app.Application
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import location.FusedLocationProvider
import location.LegacyLocationProvider
import location.LocationProvider

object LocationEngineModule {

    /**
     * Uses the fused provider when Google Play services are available, otherwise the legacy one.
     */
    internal fun provideLocationEngine(app: Application): LocationProvider {

        // Any result other than SUCCESS, such as update required or disabled, selects the legacy
        // provider.
        return if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app) == ConnectionResult.SUCCESS) {
            FusedLocationProvider(app)
        } else {
            LegacyLocationProvider(app)
        }
    }
}
