package app.webview

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.staticcontent.RequestInterceptor
import content.ContentFlags

/**
 * Strategies are asked in the order they were passed. With none passed, every request goes to the
 * default handling.
 */
class CustomWebViewClient(
    private val configuration: ContentFlags,
    private val externalLinkHandlingStrategy: Any,
    private vararg val contentLoadingStrategies: RequestInterceptor,
) : WebViewClient() {

    // The first strategy that returns a response wins; otherwise the default handling applies.
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        contentLoadingStrategies.indices.fold(null as WebResourceResponse?) { result, i ->
            result ?: contentLoadingStrategies[i].shouldInterceptRequest(view, request)
        } ?: super.shouldInterceptRequest(view, request)

    // When enabled, every navigation is handed to an external app instead of the WebView.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        if (configuration.cached) {
            // The receiver of apply is not used inside the block. Only the activity launch matters
            // here.
            externalLinkHandlingStrategy.apply {
                // If view or its context is null, nothing is started, yet the navigation is still
                // consumed.
                view?.context?.startActivity(
                    Intent(Intent.ACTION_VIEW).apply { data = request?.url },
                )
            }
            // Returning true stops the WebView from loading the URL itself.
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
}
