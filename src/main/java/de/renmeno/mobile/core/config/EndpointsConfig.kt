/*
 * Holds one named set of endpoint URLs, read from a string map by the companion's keys. Required
 * URLs are non-null properties, optional ones are nullable, and the pinned-certificate entry
 * becomes a list.
 */
package de.renmeno.mobile.core.config

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class EndpointsConfig(val name: String, val urls: Map<String, String>) {
    /**
     * Each of the four required getters throws NullPointerException if its key is absent from
     * urls.
     */
    val ptvUrl get() = urls[PTV_URL]!!

    val maptileUrl get() = urls[MAPTILE_URL]!!

    val apilUrl get() = urls[APIL_URL]!!

    val apimUrl get() = urls[APIM_URL]!!

    val azureBaseUrl get() = urls[AZURE_BASE_URL]

    val loginConfigBaseUrl get() = urls[LOGIN_CONFIG_BASE_URL]

    /**
     * Splits on commas without trimming, so "a, b" gives "a" and " b". A missing key gives an
     * empty list.
     */
    val certificatePinningList: List<String>
        get() = urls[PINNED_CERTIFICATES]?.split(PINNED_CERTIFICATES_SEPARATOR).orEmpty()

    companion object {
        const val PTV_URL = "ptv_url"

        const val MAPTILE_URL = "maptile_url"

        const val APIL_URL = "apil_url"

        const val APIM_URL = "apim_url"

        const val AZURE_BASE_URL = "login_provider_base_url"

        const val LOGIN_CONFIG_BASE_URL = "login_config_base_url"

        const val PINNED_CERTIFICATES: String = "pinned_certificates"

        const val PINNED_CERTIFICATES_SEPARATOR: String = ","
    }
}
