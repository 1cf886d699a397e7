/*
 * Holds a document's name, contentType and type together with one chosen LegalDocumentVersion.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reduced form of [LegalDocumentMetadata] that holds a single [LegalDocumentVersion].
 */
@JsonClass(generateAdapter = true)
@Keep
data class TrimmedLegalDocumentMetadata(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "contentType")
    val contentType: String = "",
    @Json(name = "type")
    val type: String = "",
    @Json(name = "version")
    val version: LegalDocumentVersion,
) {
    /**
     * Copies the three descriptive fields from metadata and leaves out its version and versions,
     * storing documentVersion in their place.
     */
    constructor(
        metadata: LegalDocumentMetadata,
        documentVersion: LegalDocumentVersion
    ): this(
        name = metadata.name,
        contentType = metadata.contentType,
        type = metadata.type,
        version = documentVersion
    )
}
