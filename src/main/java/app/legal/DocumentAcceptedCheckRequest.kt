/*
 * Bundles the stored acceptances, a document id and that document's latest metadata into one value
 * that the acceptance checks receive.
 */
package app.legal

import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocumentsList
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata

data class DocumentAcceptedCheckRequest(
    @JvmField val acceptedDocuments: AcceptedLegalDocumentsList,
    @JvmField val documentId: String,
    @JvmField val latestDocument: LegalDocumentMetadata
)
