/*
 * Reads the "geocoding_url" endpoint entry, or "" when it is missing or null.
 */
package de.renmeno.mobile.geocodingcomponent.business

import de.renmeno.mobile.core.config.EndpointsConfig

internal fun EndpointsConfig.getGeocodingUrl(): String {
    return this.urls["geocoding_url"] as String? ?: ""
}
