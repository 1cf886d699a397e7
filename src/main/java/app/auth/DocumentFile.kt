/*
 * Wraps a Couchbase Lite blob with its digest and name. openContentStream prefers the blob's
 * stream, falls back to wrapping its byte content, and returns null if neither exists.
 */
package app.auth

import com.couchbase.lite.Blob
import java.io.ByteArrayInputStream
import java.io.InputStream

data class DocumentFile(
    val digest: String,
    val name: String,
    val origAttachment: Blob
) {
    fun openContentStream(): InputStream? =
        origAttachment.contentStream
            ?: origAttachment.content?.let { ByteArrayInputStream(it) }
}
