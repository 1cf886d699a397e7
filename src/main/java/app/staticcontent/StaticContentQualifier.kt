package app.staticcontent

import android.net.Uri
import content.StaticContentPage
import content2.ContentSource

/**
 * Resolves if the given url points to static content.
 *
 * @return [StaticContentPage] if the given url points to static content, null otherwise.
 */
class StaticContentQualifier : Function1<Uri?, StaticContentPage?> {

    override fun invoke(uri: Uri?): StaticContentPage? {
        // Only URIs with this exact scheme qualify. A null URI, or one whose host or last path
        // segment is missing, gives null.
        return if (uri != null && uri.scheme == "de.renmeno.couchbase") {
            // The host names the page and the last path segment names the attachment.
            uri.host?.let { page: String ->
                uri.lastPathSegment?.let { attachment: String ->
                    StaticContentPage(
                        attachment = attachment,
                        fileIdentifier = page,
                        contentSource = ContentSource.CONTENT_FROM_COUCHBASE_ATTACHMENT,
                        title = "no_title"
                    )
                }
            }
        } else {
            null
        }
    }

}
