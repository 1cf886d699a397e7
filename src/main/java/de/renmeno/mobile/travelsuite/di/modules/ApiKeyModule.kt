/*
 * Supplies the geocoding API key as a fixed string.
 */
package de.renmeno.mobile.travelsuite.di.modules

class ApiKeyModule {
    internal fun provideGeocodingApiKey(): String =
        "YOUR_GEOCODING_API_KEY"
}
