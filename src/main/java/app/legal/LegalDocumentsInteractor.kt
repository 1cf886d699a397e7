package app.legal

import app.legal2.AcceptedLegalDocumentsStore

import hostapp.HostAppDetails

import legalapi.LegalDocumentsApi

/**
 * Accepts the latest version of a document: a versioned document in its version for this app, a
 * legacy one as it is. A document without metadata, or without a version for this app, is left as
 * it is.
 */
class LegalDocumentsInteractor(
    @JvmField val getLatestDocumentUseCase: GetLatestDocumentUseCase,
    @JvmField val getAcceptedLegalDocumentsUseCase: AcceptedLegalDocumentsStore,
    @JvmField val saveLegacyLegalDocumentUseCase: SaveLegacyLegalDocumentUseCase,
    @JvmField val saveVersionedLegalDocumentUseCase: SaveVersionedLegalDocumentUseCase,
    @JvmField val hostAppDetails: HostAppDetails
) : LegalDocumentsApi {

    override fun accept(docId: String) {
        val latestDocument = getLatestDocumentUseCase.get(docId) ?: return
        val acceptedDocuments = getAcceptedLegalDocumentsUseCase.loadAcceptedDocuments()
        if (latestDocument.isVersioned) {
            latestDocument.trim(hostAppDetails)?.let {
                saveVersionedLegalDocumentUseCase.checkAcceptance(acceptedDocuments, it, docId)
            }
        } else if (latestDocument.isLegacy) {
            saveLegacyLegalDocumentUseCase.acceptDocument(acceptedDocuments, latestDocument, docId)
        }
    }
}
