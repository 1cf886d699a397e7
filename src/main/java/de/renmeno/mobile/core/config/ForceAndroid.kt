package de.renmeno.mobile.core.config

import androidx.annotation.Keep
import json.JsonClass
import json.JsonName

/**
 * Represents the Android update settings. "enabled" defaults to false when the key is absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ForceAndroid(
    @JsonName(name = "minimum_version_code") val minVersionCode: Int?,
    val enabled: Boolean = false
)
