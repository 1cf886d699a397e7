/*
 * Records that the user accepted a versioned legal document. checkAcceptance looks at each stored
 * versioned entry with the same id and lets DocumentCompatibilityComparator judge it by major
 * version, stopping at the first compatible one. Only when none is found does it append a new
 * entry to a copy of the list and hand that copy to AcceptedLegalDocumentsStore.
 */
package app.legal

import app.legal2.AcceptedLegalDocumentsStore
import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocumentsList
import de.renmeno.mobile.core.content.legal.data.AcceptedVersionedLegalDocument
import de.renmeno.mobile.core.content.legal.data.LegalDocumentVersion
import de.renmeno.mobile.core.content.legal.data.TrimmedLegalDocumentMetadata
import org.threeten.bp.Instant

/** Saves the acceptance of a versioned legal document (its version for this app) unless a compatible version is already accepted. */
class SaveVersionedLegalDocumentUseCase(
    private val legalDocumentsRepository: AcceptedLegalDocumentsStore,
    private val documentCompatibilityComparator: DocumentCompatibilityComparator
) {
    fun checkAcceptance(
        acceptedDocuments: AcceptedLegalDocumentsList,
        latestDocument: TrimmedLegalDocumentMetadata,
        documentId: String
    ): AcceptanceResults {
        // Incompatible entries are never removed, so several entries with this id can sit side by
        // side; any compatible one is enough.
        for (document in acceptedDocuments.versionedDocumentsList) {
            if (document.documentId == documentId) {
                val legalDocument = document.legalDocument
                val version: LegalDocumentVersion? = latestDocument.version
                val majorVersion = version?.majorVersion
                val acceptedMajorVersion = legalDocument?.version?.majorVersion
                // For example, latest "9" against accepted "10" compares as numbers, and 10 ≥ 9,
                // so it counts. Latest "3" against accepted "2" does not count and the loop goes
                // on. A null latest major version makes any id match count.
                val compatible = documentCompatibilityComparator.isCompatible(majorVersion, acceptedMajorVersion)
                if (compatible) {
                    return AcceptanceResults.ALREADY_ACCEPTED
                }
            }
        }

        // Blank id or type fields are filled with fixed defaults before saving.
        val id = acceptedDocuments.docId.takeIf { it.isNotEmpty() } ?: "legal_docs_id"
        val type = acceptedDocuments.type.takeIf { it.isNotEmpty() } ?: "user_accepted_documents"
        // The + builds a new list, so the earlier entries stay and the new one, stamped with the
        // current epoch milliseconds, goes last.
        val newAcceptedDoc = acceptedDocuments.copy(
            docId = id,
            type = type,
            versionedDocumentsList = acceptedDocuments.versionedDocumentsList + AcceptedVersionedLegalDocument(
                documentId,
                latestDocument,
                Instant.now().toEpochMilli()
            )
        )

        legalDocumentsRepository.save(newAcceptedDoc)
        return AcceptanceResults.ACCEPTED
    }
}
