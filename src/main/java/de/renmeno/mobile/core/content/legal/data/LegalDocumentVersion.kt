/*
 * Defines the JSON shape of one legal document version, with a default for any key missing from
 * the input. majorVersion is recomputed from versionNumber through majorVersionOf on every access.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import versioning.majorVersionOf

@JsonClass(generateAdapter = true)
@Keep
data class LegalDocumentVersion(
    @Json(name = "version_number")
    val versionNumber: String = "0.0",
    @Json(name = "app")
    val couchbaseDbAppName: String = "",
    @Json(name = "min_supported_ver_android")
    val minAppVersionCode: Int = 0,
    @Json(name = "android_file")
    val attachmentName: String = ""
) {
    val majorVersion: String
        get() = versionNumber.majorVersionOf()
}
