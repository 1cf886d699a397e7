/*
 * Android forced-update settings: a nullable JSON "minimum_version_code" and an enabled flag that
 * defaults to false.
 */
package de.renmeno.mobile.core.config

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@Keep
@JsonClass(generateAdapter = true)
data class ForceAndroid(
    @JsonName(name = "minimum_version_code") val minVersionCode: Int?,
    val enabled: Boolean = false
)
