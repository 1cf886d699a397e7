/*
 * Same shape as AcceptedLegalDocument, but its required legalDocument is a
 * TrimmedLegalDocumentMetadata; documentId and timestamp still default to empty and 0.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AcceptedVersionedLegalDocument(
    @Json(name = "documentId") val documentId: String = "",
    @Json(name = "legalDocument") val legalDocument: TrimmedLegalDocumentMetadata,
    @Json(name = "timestamp") val timestamp: Long = 0L,
)
