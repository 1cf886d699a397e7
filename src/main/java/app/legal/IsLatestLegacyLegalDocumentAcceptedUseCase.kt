package app.legal

/** Whether the accepted list holds the legacy document in a version compatible with its latest one. */
class IsLatestLegacyLegalDocumentAcceptedUseCase(private val documentCompatibilityComparator: DocumentCompatibilityComparator) {
    fun isAccepted(request: DocumentAcceptedCheckRequest): Boolean =
        request.acceptedDocuments.legacyList.any {
            it.documentId == request.documentId &&
                documentCompatibilityComparator.isCompatible(request.latestDocument, it.legalDocument)
        }
}
