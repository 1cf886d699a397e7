package app.holder

import app.legal.DocumentAcceptedCheckRequest
import app.legal.DocumentCompatibilityComparator
import hostapp.HostAppDetails

/**
 * Whether the accepted list holds the versioned document in a version compatible with its latest
 * version for this app (the one LegalDocumentMetadata.trim picks).
 */
class VersionedDocumentAcceptedUseCase(
    private val documentCompatibilityComparator: DocumentCompatibilityComparator,
    private val hostAppDetails: HostAppDetails
) {
    fun isAccepted(request: DocumentAcceptedCheckRequest): Boolean {
        val majorVersion = request.latestDocument.trim(hostAppDetails)?.version?.majorVersion
        return request.acceptedDocuments.versionedDocumentsList.any {
            it.documentId == request.documentId &&
                documentCompatibilityComparator.isCompatible(majorVersion, it.legalDocument.version.majorVersion)
        }
    }
}
