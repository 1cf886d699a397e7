/*
 * Holds the accepted legal documents of one record: an id and a type plus a legacy list and a
 * versioned list, with every field defaulting when its key is absent.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AcceptedLegalDocumentsList(
    @Json(name = "id") val docId: String = "",
    @Json(name = "type") val type: String = "",
    @Json(name = "documentsList") val legacyList: List<AcceptedLegalDocument> = emptyList(),
    @Json(name = "versionedDocumentsList")
    val versionedDocumentsList: List<AcceptedVersionedLegalDocument> = emptyList(),
)
