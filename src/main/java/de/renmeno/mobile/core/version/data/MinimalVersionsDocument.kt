/*
 * Holds the parsed version document: the "android" JSON object as string-to-string pairs, empty
 * when the key is absent.
 */
package de.renmeno.mobile.core.version.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MinimalVersionsDocument(
    @Json(name = "android") val android: Map<String, String> = emptyMap(),
)
