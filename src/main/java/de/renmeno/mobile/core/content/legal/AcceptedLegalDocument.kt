/*
 * Record of one accepted legal document read from JSON; documentId and timestamp fall back to
 * empty text and 0 when absent, while legalDocument is required.
 */
package de.renmeno.mobile.core.content.legal

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AcceptedLegalDocument(
    @Json(name = "documentId") val documentId: String = "",
    @Json(name = "legalDocument") val legalDocument: LegalDocumentMetadata,
    @Json(name = "timestamp") val timestamp: Long = 0L
)
