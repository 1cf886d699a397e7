/*
 * Supplies the geocoding API key as a fixed string, visible only inside this module.
 */
package de.renmeno.mobile.travelsuite.di.modules.app

object ApiKeyModule {

    internal fun provideGeocodingApiKey(): String {
        return "GEOCODING_API_KEY_PLACEHOLDER"
    }

}
