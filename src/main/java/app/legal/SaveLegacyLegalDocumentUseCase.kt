/*
 * Scans the legacy list and returns ALREADY_ACCEPTED at the first compatible match. Otherwise it
 * writes a copy of the list with one new entry, stamped with the current time, to the store and
 * returns ACCEPTED.
 */
package app.legal

import app.legal2.AcceptedLegalDocumentsStore
import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocument
import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocumentsList
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata
import org.threeten.bp.Instant

/** Saves the acceptance of a legacy (single-version) legal document unless a compatible version is already accepted. */
class SaveLegacyLegalDocumentUseCase(
    private val legalDocumentsRepository: AcceptedLegalDocumentsStore,
    private val documentCompatibilityComparator: DocumentCompatibilityComparator
) {
    fun acceptDocument(
        acceptedDocuments: AcceptedLegalDocumentsList,
        latestDocument: LegalDocumentMetadata,
        documentId: String
    ): AcceptanceResults {
        val legacyList = acceptedDocuments.legacyList
        for (document in legacyList) {
            // Both the id and the version must match. An accepted major version "2" covers a
            // latest "2", but a latest "3" fails the comparator and leads to a new entry.
            if (document.documentId == documentId && documentCompatibilityComparator.isCompatible(latestDocument, document.legalDocument)) {
                return AcceptanceResults.ALREADY_ACCEPTED
            }
        }
        // Empty id or type fall back to fixed values, so the saved copy never has an empty id or
        // type.
        val docId = acceptedDocuments.docId.takeIf { it.isNotEmpty() } ?: "legal_docs_id"
        val type = acceptedDocuments.type.takeIf { it.isNotEmpty() } ?: "user_accepted_documents"
        val list = acceptedDocuments.copy(
            docId,
            type,
            acceptedDocuments.legacyList + AcceptedLegalDocument(documentId, latestDocument, Instant.now().toEpochMilli())
        )
        legalDocumentsRepository.save(list)
        return AcceptanceResults.ACCEPTED
    }
}
