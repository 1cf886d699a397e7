/*
 * Record of a typed, identified list of accepted legal documents; each field defaults to empty
 * text or an empty list when absent from the JSON.
 */
package de.renmeno.mobile.core.content.legal

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AcceptedLegalDocumentsList(
    @Json(name = "id") val docId: String = "",
    @Json(name = "type") val type: String = "",
    @Json(name = "documentsList") val documentsList: List<AcceptedLegalDocument> = emptyList()
)
