/*
 * Works out whether a document type's stored metadata is still at the initial version. It reads
 * the single version of legacy metadata, or else the highest of the listed versions.
 */
@file:JvmName("VersionedDocumentTypeKt")

package de.renmeno.mobile.travelsuite.data.legal

import app.auth.CouchbaseWrapper
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata

fun VersionedDocumentType.isFirstVersion(couchbaseWrapper: CouchbaseWrapper): Boolean {
    // Missing metadata throws a plain Exception, not a false result.
    val document: LegalDocumentMetadata = couchbaseWrapper.getLegalDocumentMetadata(docId) ?: throw Exception("Legal Document with id:$docId does not exist")

    return if (document.isLegacy) {
        document.version.number == VersionedDocumentType.INITIAL_VERSION
    } else {
        // An empty versions list gives null, which never equals INITIAL_VERSION, so the result is
        // false.
        document.versions.map { it.versionNumber }.maxOrNull() == VersionedDocumentType.INITIAL_VERSION
    }
}
