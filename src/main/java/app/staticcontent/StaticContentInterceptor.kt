/*
 * Serves web view requests from stored static content: the resolver maps a URL to a page, the use
 * case opens that page's stream, and the response carries a MIME type guessed from the URL's
 * extension. A null from either step makes the method return null, so the web view loads the
 * request normally.
 */
package app.staticcontent

import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.holder.GetStaticContentStreamUseCase
import content.StaticContentPage

/**
 * Intercepts requests to the couchbase attachment scheme and returns the attachment with the according page-id.
 */
class StaticContentInterceptor(
    staticContentQualifier: StaticContentQualifier,
    getStaticContentStreamUseCase: GetStaticContentStreamUseCase) : RequestInterceptor {

    val resolver: (Uri?) -> StaticContentPage? = staticContentQualifier
    val streamUseCase: GetStaticContentStreamUseCase = getStaticContentStreamUseCase

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        return resolver(request.url)?.let { contentPage ->
            streamUseCase.openContentStream(contentPage)?.let {
                val extension = request.url?.toString()?.let {
                    MimeTypeMap.getFileExtensionFromUrl(it)
                }
                // An unknown extension gives a null MIME type, and the charset is UTF-8 regardless
                // of the content.
                val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                WebResourceResponse(mime, Charsets.UTF_8.name(), it)
            }
        }
    }

}
