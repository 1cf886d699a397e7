package legalapi

/** Records the user's acceptance of the latest version of a legal document. */
interface LegalDocumentsApi {
    fun accept(docId: String)
}
