/*
 * Turns the intent's extras into a page: PAGE_TITLE goes onto the toolbar, EXTRA_TYPE picks where
 * the HTML stream is opened from, and that stream is loaded into the web view. The toolbar's up
 * arrow acts as the back button.
 */
package de.renmeno.coreui

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import app.auth.CouchbaseWrapper
import app.auth.LocalizedAttachmentFinder
import com.google.android.material.appbar.MaterialToolbar
import java.io.InputStream
import ui.base.InjectingLayoutActivity
import web.applyResources
import web.loadStream

/**
 * Shows one static HTML page (a translated content document, a bundled asset or a downloaded
 * document's attachment) in a web view. The app graph fills [translatedFilesRepository] and
 * [couchbaseWrapper]; the extras are those of [ExternalLinksStaticContentActivity], which adds
 * external-link handling on top.
 */
open class StaticContentActivity : InjectingLayoutActivity(R.layout.activity_webview) {

    /**
     * Must be set before onCreate runs; reading it unset throws. Only TYPE_REMOTE pages use it.
     */
    lateinit var translatedFilesRepository: LocalizedAttachmentFinder

    /**
     * Only TYPE_DOWNLOADABLE pages use it, and it too must be set before onCreate.
     */
    lateinit var couchbaseWrapper: CouchbaseWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.apply {
            title = intent.getStringExtra(PAGE_TITLE)
            setDisplayHomeAsUpEnabled(true)
        }
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.loadWithOverviewMode = true
        webView.settings.applyResources(resources)

        val documentId = intent.getStringExtra(EXTRA_DOC_ID)
        // A missing type reads as 0, which matches no option and ends in the
        // IllegalArgumentException below.
        val type = intent.getIntExtra(EXTRA_TYPE, 0)
        val stream: InputStream? = when (type) {
            // A missing document id or an unfound attachment gives a null stream, so the page
            // stays blank rather than failing.
            TYPE_REMOTE -> documentId?.let { translatedFilesRepository.findAttachment(it, null)?.openContentStream() }
            // An asset page needs the id as the asset path; a missing id throws here.
            TYPE_ASSET -> assets.open(documentId!!)
            // A missing attachment name leaves the page blank, but a missing document id throws.
            TYPE_DOWNLOADABLE -> intent.getStringExtra(EXTRA_DOC_ATTACHMENT)?.let {
                couchbaseWrapper.getAttachment(documentId!!, it)?.openContentStream()
            }
            else -> throw IllegalArgumentException("Not recognised option: $type")
        }
        // With no stream the page stays empty.
        stream?.let { webView.loadStream(it) }
    }

    /**
     * The home arrow enabled in onCreate is handled as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val TYPE_REMOTE = 1
        const val TYPE_ASSET = 2
        const val TYPE_DOWNLOADABLE = 3
        const val EXTRA_DOC_ID = "EXTRA_DOC_ID"
        const val EXTRA_DOC_ATTACHMENT = "EXTRA_DOC_ATTACHMENT"
        const val PAGE_TITLE = "PAGE_TITLE"
    }
}
