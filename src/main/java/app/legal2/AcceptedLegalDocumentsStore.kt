/*
 * Persists the user's accepted legal documents as a Couchbase document, converting between the
 * Moshi model and a plain map. save writes that map under the list's docId. loadAcceptedDocuments
 * reads the first result of the "user_accepted_documents" query.
 */
package app.legal2

import app.auth.CouchbaseWrapper
import app.auth.DefaultLogoutPolicy
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocumentsList

class AcceptedLegalDocumentsStore(
    couchbase: CouchbaseWrapper,
    moshi: Moshi
) {

    val adapter = moshi.adapter(AcceptedLegalDocumentsList::class.java)

    val database = couchbase

    fun save(acceptedTos: AcceptedLegalDocumentsList) {
        // The cast assumes the adapter serialises the list as a JSON object.
        val map = adapter.toJsonValue(acceptedTos) as Map<String, Any>
        database.saveDocument(DefaultLogoutPolicy.instance, acceptedTos.docId, map, false)
    }

    fun loadAcceptedDocuments(): AcceptedLegalDocumentsList {
        val doc =
            CouchbaseWrapper.queryDocuments(
                database,
                DefaultLogoutPolicy.instance,
                "user_accepted_documents"
            )
                .firstOrNull()

        val fromStorage =
            doc?.properties?.let { adapter.fromJsonValue(it) }
        // With no stored document, an empty list is returned instead of null.
        return fromStorage ?: AcceptedLegalDocumentsList()
    }

}
