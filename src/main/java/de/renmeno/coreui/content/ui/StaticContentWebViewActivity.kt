/*
 * Shows one static content page in a WebView. The page and its content flags arrive as intent
 * extras. Injected collaborators supply the page's content stream, its base URL and the WebView
 * client. onCreate wires these up in order: toolbar, WebView settings, client, and only then the
 * content load. Back navigation, whether from the system or from the toolbar's up arrow, goes
 * through the WebView's own history before it closes the activity.
 */
package de.renmeno.coreui.content.ui

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import ui.base.InjectingLayoutActivity
import com.google.android.material.appbar.MaterialToolbar
import content.ContentFlags
import content.StaticContentPage
import app.holder.GetStaticContentStreamUseCase
import res.R
import app.session2.SessionViewModel
import app.staticcontent.DispatchingFragmentInjector
import extras.intentExtra
import web.applyResources
import web.loadStream
import javax.inject.Inject
import logging.logError

class StaticContentWebViewActivity : InjectingLayoutActivity(R.layout.activity_static_content_webview) {

    private val contentPage by intentExtra<StaticContentPage>(this, "CONTENT_PAGE", null)
    private val configuration by intentExtra(this, "CONTENT_CONFIGURATION", ContentFlags.NONE)

    @Inject
    lateinit var getStaticContentStreamUseCase: GetStaticContentStreamUseCase

    @Inject
    lateinit var staticContentWebViewClientFactory: DispatchingFragmentInjector

    @Inject
    lateinit var viewModel: SessionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // supportActionBar is not null here because setSupportActionBar was called on the line
        // above. The title is taken from the contentPage extra.
        supportActionBar!!.apply {
            title = contentPage.title
            setDisplayHomeAsUpEnabled(true)
        }
        val webSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.apply {
            defaultTextEncodingName = "UTF-8"
            loadWithOverviewMode = true
            applyResources(resources)
            // JavaScript is on only when the configuration's offline flag is set.
            javaScriptEnabled = configuration.offline
        }

        // The client is installed before any content is loaded, so it is already in place for the
        // first page.
        findViewById<WebView>(R.id.webView).webViewClient = staticContentWebViewClientFactory.create(configuration).client()

        // If openContentStream returns null, nothing is loaded and the WebView stays blank; the
        // only trace is the logged error.
        val stream = getStaticContentStreamUseCase.openContentStream(contentPage)
        if (stream != null) {
            val webview = findViewById<WebView>(R.id.webView)
            // The stream is loaded together with a base URL that the session view model derives
            // for this page.
            webview.loadStream(stream, viewModel.getBaseUrl(contentPage))
        } else {
            logError(this, "Failed to load content stream")
        }
    }

    override fun onBackPressed() {
        // Back first steps through pages visited inside the WebView. The activity closes only when
        // there is no WebView history left.
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow is routed to onBackPressed, so it also unwinds the WebView history
            // first.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
