package app.holder

import android.content.Context
import app.auth.CouchbaseWrapper
import app.auth.LocalizedAttachmentFinder
import content.StaticContentPage
import content2.ContentSource
import java.io.InputStream

/**
 * Opens the stream of a static content page from where its source says it lives: the app's
 * assets, the translated file of a content document (in the device language, else English), or a
 * named attachment of a document. Null when the document or attachment is missing.
 */
class GetStaticContentStreamUseCase(
    private val context: Context,
    private val attachmentFinder: LocalizedAttachmentFinder,
    private val couchbaseWrapper: CouchbaseWrapper
) {
    fun openContentStream(page: StaticContentPage): InputStream? =
        when (page.contentSource) {
            ContentSource.CONTENT_ASSETS -> context.assets.open(page.fileIdentifier)
            ContentSource.CONTENT_COUCHBASE_TRANSLATED ->
                attachmentFinder.findAttachment(page.fileIdentifier, page.attachment)?.openContentStream()
            ContentSource.CONTENT_FROM_COUCHBASE_ATTACHMENT ->
                page.attachment?.let { couchbaseWrapper.getAttachment(page.fileIdentifier, it)?.openContentStream() }
        }
}
