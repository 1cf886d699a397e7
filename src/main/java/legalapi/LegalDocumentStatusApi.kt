package legalapi

/** Tells whether the user has accepted the latest version of a legal document. */
interface LegalDocumentStatusApi {
    fun isLatestAccepted(docId: String): Boolean
}
