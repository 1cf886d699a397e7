/*
 * Holds one accepted legal document record for Moshi; documentId and timestamp default to empty
 * and 0 when their keys are absent, while legalDocument is required.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AcceptedLegalDocument(
    @Json(name = "documentId") val documentId: String = "",
    @Json(name = "legalDocument") val legalDocument: LegalDocumentMetadata,
    @Json(name = "timestamp") val timestamp: Long = 0L,
)
