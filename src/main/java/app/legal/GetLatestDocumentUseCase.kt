package app.legal

import app.auth.CouchbaseWrapper
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata

/** The latest metadata of a legal document as the content database holds it; null while none is stored. */
class GetLatestDocumentUseCase(private val couchbase: CouchbaseWrapper) {
    fun get(docId: String): LegalDocumentMetadata? = couchbase.getLegalDocumentMetadata(docId)
}
