/*
 * Shows a web page in the fragment's WebView, configured from fragment arguments and extras. When
 * the view is created, it makes the layout's toolbar the activity's action bar with an up button
 * and an optional title. It then sets the WebView's clients, JavaScript flag and resources before
 * loading the URL, so the page loads with them in place. Loading stops when the view is destroyed.
 */
package app.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.resources2.LayoutResources
import app.resources2.ViewIds
import app.web.FragmentWebViewClient
import com.google.android.material.appbar.MaterialToolbar
import fragmentargs.argument
import extensions.extra
import web.applyResources
import androidx.fragment.app.Fragment

class WebViewFragment : Fragment(LayoutResources.fragment_webview) {
    private val enableJavaScript by extra("enable_javascript", false)
    private val openedUrl by argument<String?>("WEBVIEW_URL", null)
    val showProgress by extra("show_progress", false)
    val pageTitle by argument<String?>("WEBVIEW_TITLE", null)

    override fun onDestroyView() {
        // This runs before super, while the view and its WebView can still be found.
        view?.findViewById<WebView>(ViewIds.uiWebView)?.stopLoading()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(it.findViewById<MaterialToolbar>(ViewIds.uiToolbar))
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The title is applied only when the WEBVIEW_TITLE argument is present.
            pageTitle?.let { title -> it.findViewById<MaterialToolbar>(ViewIds.uiToolbar).setTitle(title) }
        }

        requireView().findViewById<WebView>(ViewIds.uiWebView).apply {
            webViewClient =
                FragmentWebViewClient(
                    this@WebViewFragment,
                    1,
                )
            webChromeClient = BaseBindingFragment(this@WebViewFragment)
            settings.javaScriptEnabled = enableJavaScript
            settings.applyResources(this@WebViewFragment.resources)
            // Without a WEBVIEW_URL argument, the WebView is configured but loads nothing.
            openedUrl?.let { url -> loadUrl(url) }
        }
    }
}
