/*
 * Picks the best-matching file of a document in the StrictLogoutPolicy database: a missing
 * document gives null. A non-null fileName first narrows the files to names that contain its part
 * before ".htm", so "terms.html" matches by "terms". Among those, a name ending in the system
 * language code wins, then English, then the first file.
 */
package app.auth

import java.util.Locale

class LocalizedAttachmentFinder(val couchbaseWrapper: CouchbaseWrapper) {

    fun findAttachment(docId: String, fileName: String?): DocumentFile? {
        val loadedDocument = couchbaseWrapper.getDocument2(StrictLogoutPolicy.instance, docId)

        var listOfFiles = loadedDocument?.filesMap?.values?.toList()

        val systemLocale = Locale.getDefault().language
        val english = Locale.ENGLISH.language

        loadedDocument ?: return null

        if (fileName != null) {
            val sanitizedFileName = fileName.splitToSequence(".htm").first()
            listOfFiles = listOfFiles?.filter { it.name.contains(sanitizedFileName) }
        }

        val supportedLanguage = listOfFiles?.firstOrNull { it.name.endsWith(systemLocale) }

        val fallbackEnglish = listOfFiles?.firstOrNull { it.name.endsWith(english) }

        return supportedLanguage ?: fallbackEnglish ?: listOfFiles?.firstOrNull()
    }
}
