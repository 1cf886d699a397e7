/*
 * Version of a legal document, kept as text and defaulting to "0.0" when missing.
 */
package de.renmeno.mobile.core.content.legal

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DocumentVersion(
    @Json(name = "number") val number: String = "0.0"
)
