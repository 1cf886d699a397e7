/*
 * Finds the legal documents the user still has to accept and loads the text of their stored
 * attachments. getNotYetAcceptedLegalDocuments goes through the enum types that need acceptance.
 * It skips any that are already accepted, or still at their first version when the caller asks for
 * that, and looks up an attachment name for each one left. getVersionedCouchbaseDocumentHtml does
 * that attachment lookup and then reads the stored attachment into a string. Each Single does its
 * work inside Single.create, so nothing runs until subscription, on whatever scheduler the caller
 * chooses.
 */
package de.renmeno.mobile.travelsuite.data.legal

import app.auth.CouchbaseWrapper
import legalapi.LegalDocumentsApi
import legalusecase.GetAttachmentNameForLegalDocumentUseCase
import legalapi.LegalDocumentStatusApi
import io.reactivex.rxjava3.core.Single
import optional.CardData
import optional.EmptyCardData
import de.renmeno.mobile.travelsuite.util.kotlin.inputStream.asString
import java.io.InputStream

class LegalDocumentManager(
    private val acceptLegalDocumentUseCase: LegalDocumentsApi,
    private val isLatestLegalDocumentAcceptedUseCase: LegalDocumentStatusApi,
    private val getAttachmentNameForLegalDocumentUseCase: GetAttachmentNameForLegalDocumentUseCase,
    private val couchbase: CouchbaseWrapper,
) {
    /**
     * The list follows enum declaration order. With the current enum only AGB needs acceptance, so
     * the list holds at most one entry. An exception thrown by isFirstVersion inside the create
     * block reaches the subscriber through onError.
     */
    fun getNotYetAcceptedLegalDocuments(ignoreInitialVersion: Boolean): Single<List<VersionedCouchbaseDocument>> =
        Single.create { emitter ->
            emitter.onSuccess(
                VersionedDocumentType.values()
                    .filter { it.requireUserAcceptance }
                    .mapNotNull {
                        // mapNotNull drops types that are already accepted and also types whose
                        // attachment name lookup returns null.
                        getLastDocumentIfNotAccepted(
                            documentType = it,
                            ignoreInitialVersion = ignoreInitialVersion,
                        )
                    }
            )
        }


    // Returns the document only while its latest version has not been accepted yet.
    private fun getLastDocumentIfNotAccepted(documentType: VersionedDocumentType, ignoreInitialVersion: Boolean): VersionedCouchbaseDocument? {
        // This runs even when ignoreInitialVersion is false, so missing metadata throws whatever
        // value the flag has.
        val initial = documentType.isFirstVersion(couchbase)
        val docId = documentType.docId
        val isAccepted = isLatestLegalDocumentAcceptedUseCase.isLatestAccepted(docId)

        // Example: if ignoreInitialVersion is true, the document is at its first version and not
        // accepted, this gives null. With the flag false, the same document is fetched.
        return if ((ignoreInitialVersion && initial) || isAccepted) {
            null
        } else {
            fetchAttachmentName(documentType)
        }
    }

    /**
     * Wraps the looked-up attachment name together with its type, or returns null when no name is
     * stored.
     */
    private fun fetchAttachmentName(documentType: VersionedDocumentType): VersionedCouchbaseDocument? {
        return getAttachmentNameForLegalDocumentUseCase
            .getAttachmentName(documentType.docId)
            ?.let {
                VersionedCouchbaseDocument(documentType, it)
            }
    }

    /**
     * Only the document id is passed on, and nothing comes back to show the acceptance was stored.
     */
    fun acceptNewestLegalDocuments(versionedDocumentType: VersionedDocumentType) {
        acceptLegalDocumentUseCase.accept(versionedDocumentType.docId)
    }

    /**
     * A missing attachment name gives EmptyCardData, not an error.
     */
    fun getVersionedCouchbaseDocument(documentType: VersionedDocumentType): Single<CardData<VersionedCouchbaseDocument>> =
        Single.create { emitter ->
            getAttachmentNameForLegalDocumentUseCase.getAttachmentName(documentType.docId)
                ?.let { emitter.onSuccess(CardData.of(VersionedCouchbaseDocument(documentType, it))) }
                ?: emitter.onSuccess(EmptyCardData)
        }

    fun getVersionedCouchbaseDocumentHtml(documentType: VersionedDocumentType): Single<CardData<String>> {
        return getVersionedCouchbaseDocument(documentType)
            .map {
                // An empty lookup stays empty, and no attachment read is tried.
                if (!it.isPresent()) {
                    EmptyCardData
                } else {
                    // A missing attachment or a null content stream both leave this null, which
                    // fromNullable below turns into an empty card.
                    val attachmentStream: InputStream? =
                        couchbase.getAttachment(
                            it.get().documentType.docId,
                            it.get().attachmentId
                        )?.openContentStream()

                    val attachmentString = attachmentStream?.asString()
                    CardData.fromNullable(attachmentString)
                }
            }
    }
}
