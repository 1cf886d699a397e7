package app.staticcontent

import android.webkit.WebViewClient
import app.holder.GetStaticContentStreamUseCase
import app.webview.CustomWebViewClient
import content.ContentFlags

/**
 * Makes the web view client builder of a static content page from the page's flags; the DI graph
 * hands one (DataSourceFactory) to StaticContentWebViewActivity.
 */
interface DispatchingFragmentInjector {
    fun create(flags: ContentFlags): StaticContentWebViewClientBuilder
}

/** The external links screen's name for the static content screens' web view client factory. */
typealias StaticContentWebViewClientFactory = DispatchingFragmentInjector

/**
 * The web view client of one static content page: links to the content store's attachments are
 * served from the store, and with a cached configuration every other link opens outside the app.
 */
class StaticContentWebViewClientBuilder(
    private val configuration: ContentFlags,
    private val getStaticContentStreamUseCase: GetStaticContentStreamUseCase
) {
    fun client(): WebViewClient = CustomWebViewClient(
        configuration,
        Any(),
        StaticContentInterceptor(StaticContentQualifier(), getStaticContentStreamUseCase)
    )

    fun build(): WebViewClient = client()
}
