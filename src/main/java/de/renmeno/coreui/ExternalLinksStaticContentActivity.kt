/*
 * Shows a static HTML page in a WebView, chosen by the EXTRA_TYPE intent extra. The page comes
 * from the app's assets, from a localized attachment found by document id, or from a stored
 * document attachment. onCreate sets up the toolbar and the WebView settings, installs the web
 * view client and only then loads the stream. Back and the toolbar's up button both step back
 * through the WebView history before leaving the activity.
 */
package de.renmeno.coreui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import app.auth.CouchbaseWrapper
import app.auth.LocalizedAttachmentFinder
import app.staticcontent.StaticContentWebViewClientFactory
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import extras.intentExtra
import java.io.InputStream
import javax.inject.Inject
import content.ContentFlags
import ui.base.InjectingLayoutActivity
import web.loadStream
import web.applyResources

@AndroidEntryPoint
@Deprecated("Please don't rely on this class too much, will go away at some point after further notice")
class ExternalLinksStaticContentActivity() : InjectingLayoutActivity(R.layout.activity_webview) {
    @Inject
    internal lateinit var staticContentWebViewClientFactory: StaticContentWebViewClientFactory

    @Inject
    internal lateinit var translatedFilesRepository: LocalizedAttachmentFinder

    @Inject
    internal lateinit var couchbaseWrapper: CouchbaseWrapper

    private val documentId by intentExtra<String>(EXTRA_DOC_ID, null)
    private val pageTitle by intentExtra<String?>(PAGE_TITLE, null)
    private val pageType by intentExtra<Int>(EXTRA_TYPE, null)
    private val docAttachment by intentExtra<String?>(EXTRA_DOC_ATTACHMENT, null)

    private val extraJavascriptEnabled by intentExtra<Boolean?>(EXTRA_JAVASCRIPT_ENABLED, false)

    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))

        // The !! holds because setSupportActionBar has just installed the toolbar.
        supportActionBar!!.apply {
            setTitle(pageTitle)
            setDisplayHomeAsUpEnabled(true)
        }

        findViewById<WebView>(R.id.webView).settings.apply {
            defaultTextEncodingName = "UTF-8"
            loadWithOverviewMode = true
            applyResources(resources)
            // JavaScript stays off unless the extra is true; a null extra counts as false.
            javaScriptEnabled = extraJavascriptEnabled ?: false
        }

        // The client is in place before any content loads, and it is created with the DOWNLOADABLE
        // flag for every page type.
        findViewById<WebView>(R.id.webView).webViewClient = staticContentWebViewClientFactory.create(ContentFlags.DOWNLOADABLE).build()

        // A null stream, such as a missing attachment or a missing docAttachment extra, leaves the
        // page empty. An unknown type such as 0 ends onCreate with IllegalArgumentException, and a
        // missing asset makes assets.open throw.
        val stream: InputStream? = when (pageType) {
            TYPE_REMOTE -> translatedFilesRepository.findAttachment(documentId, null)?.openContentStream()
            TYPE_ASSET -> assets.open(documentId)
            TYPE_DOWNLOADABLE -> docAttachment?.let { couchbaseWrapper.getAttachment(documentId, it) }?.openContentStream()
            else -> throw IllegalArgumentException("Not recognised option: $pageType")
        }
        stream?.let { findViewById<WebView>(R.id.webView).loadStream(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }


    companion object {
        /**
         * Callers put one of the TYPE_ values under this key; the when in onCreate accepts only
         * these three.
         */
        const val EXTRA_TYPE = "EXTRA_TYPE"

        const val TYPE_ASSET = 2
        const val TYPE_REMOTE = 1
        const val TYPE_DOWNLOADABLE = 3

        const val EXTRA_DOC_ID = "EXTRA_DOC_ID"
        const val EXTRA_DOC_ATTACHMENT = "EXTRA_DOC_ATTACHMENT"
        const val EXTRA_JAVASCRIPT_ENABLED = "EXTRA_JAVASCRIPT_ENABLED"
        const val PAGE_TITLE = "PAGE_TITLE"

    }
}
