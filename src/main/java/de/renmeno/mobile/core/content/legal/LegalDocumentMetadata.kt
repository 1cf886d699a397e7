/*
 * Describes a legal document by name, content type, type and version. Every property has a
 * default, an empty string or DocumentVersion(), so a partial JSON object still decodes.
 */
package de.renmeno.mobile.core.content.legal

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LegalDocumentMetadata(
    @Json(name = "name") val name: String = "",
    @Json(name = "contentType") val contentType: String = "",
    @Json(name = "type") val type: String = "",
    @Json(name = "version") val version: DocumentVersion = DocumentVersion()
)
