/*
 * Maps profile names to endpoint sets, with an optional forced-update block. Lookups by name or by
 * the "release" key assume the entry exists.
 */
package de.renmeno.mobile.core.config

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Environments(val map: Map<String, EndpointsConfig>, val forcedUpdate: ForcedUpdate?) {

    /**
     * Throws NullPointerException for an unknown profile, so call hasEnvironment first.
     */
    fun getEnvironment(profile: String): EndpointsConfig {
        return map[profile]!!
    }

    fun hasEnvironment(name: String): Boolean {
        return map.containsKey(name)
    }

    val hasRelease: Boolean
        get() = map.containsKey(RELEASE)

    val release: EndpointsConfig
        get() = map[RELEASE]!!

    companion object {
        const val RELEASE = "release"
    }
}
