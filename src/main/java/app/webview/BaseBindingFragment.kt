package app.webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import app.resources2.ViewIds

/** The web view fragment's chrome client: the fragment's progress bar follows the page's loading progress. */
class BaseBindingFragment(private val fragment: WebViewFragment) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        fragment.view?.findViewById<ProgressBar>(ViewIds.uiProgressBar)?.progress = newProgress
    }
}
