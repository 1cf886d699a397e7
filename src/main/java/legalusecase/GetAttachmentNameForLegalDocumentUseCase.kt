/*
 * Resolves a legal document's attachment name from its latest metadata: versioned documents
 * through their version trimmed for the host app, legacy ones by their id.
 */
package legalusecase

import app.legal.GetLatestDocumentUseCase
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata
import de.renmeno.mobile.core.content.legal.data.LegalDocumentVersion
import de.renmeno.mobile.core.content.legal.data.TrimmedLegalDocumentMetadata
import hostapp.HostAppDetails

/** The name of the attachment that holds the latest text of a legal document for this app. */
class GetAttachmentNameForLegalDocumentUseCase(
    private val getLatestDocumentUseCase: GetLatestDocumentUseCase,
    private val hostAppDetails: HostAppDetails
) {
    /**
     * Null without metadata, without a trimmed version, or for a document that is neither
     * versioned nor legacy.
     */
    fun getAttachmentName(docId: String): String? {
        val metadata: LegalDocumentMetadata? =
            getLatestDocumentUseCase.get(docId)
        if (metadata != null) {
            // Checked before isLegacy, so a document that is both never falls back to its id.
            if (metadata.isVersioned) {
                val trimmed: TrimmedLegalDocumentMetadata? = metadata.trim(hostAppDetails)
                if (trimmed != null) {
                    val version: LegalDocumentVersion? = trimmed.version
                    if (version != null) {
                        return version.attachmentName
                    }
                }
            } else if (metadata.isLegacy) {
                return docId
            }
        }
        return null
    }
}
