package app.legal

import app.holder.VersionedDocumentAcceptedUseCase
import app.legal2.AcceptedLegalDocumentsStore

import legalapi.LegalDocumentStatusApi

/**
 * Checks the stored acceptances against a document's latest metadata: versioned documents by their
 * version for this app, legacy ones by their single version. A document without metadata counts as
 * not accepted.
 */
class LegalDocumentStatusChecker(
    @JvmField val getLatestDocumentUseCase: GetLatestDocumentUseCase,
    @JvmField val getAcceptedLegalDocumentsUseCase: AcceptedLegalDocumentsStore,
    @JvmField val isLatestLegacyLegalDocumentAcceptedUseCase: IsLatestLegacyLegalDocumentAcceptedUseCase,
    @JvmField val isLatestVersionedLegalDocumentAcceptedUseCase: VersionedDocumentAcceptedUseCase
) : LegalDocumentStatusApi {

    override fun isLatestAccepted(docId: String): Boolean {
        val latestDocument = getLatestDocumentUseCase.get(docId) ?: return false
        val request = DocumentAcceptedCheckRequest(getAcceptedLegalDocumentsUseCase.loadAcceptedDocuments(), docId, latestDocument)
        return when {
            latestDocument.isVersioned -> isLatestVersionedLegalDocumentAcceptedUseCase.isAccepted(request)
            latestDocument.isLegacy -> isLatestLegacyLegalDocumentAcceptedUseCase.isAccepted(request)
            else -> false
        }
    }
}
