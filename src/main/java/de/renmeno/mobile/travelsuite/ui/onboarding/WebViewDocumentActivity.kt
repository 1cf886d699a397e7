/*
 * Shows a versioned document's HTML attachment full-screen in a WebView. The companion show() puts
 * the document into the Intent, and onCreate reads it back through savedArgument using the same
 * key. onCreate then titles the toolbar from the document type and asks the view model for the
 * styled page. It loads that page against the web asset folder. The activity slides in on creation
 * and slides out on finish.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import de.renmeno.mobile.travelsuite.data.legal.VersionedCouchbaseDocument
import de.renmeno.mobile.travelsuite.databinding.ActivityWebViewDocumentBinding
import extras.savedArgument
import extensions.putPairsExtra

class WebViewDocumentActivity : WebViewDocumentBaseActivity<ActivityWebViewDocumentBinding>(ActivityWebViewDocumentBinding::inflate) {

    /**
     * The key has to match the one show() writes, or the document cannot be read back.
     */
    private val documentUpdate: VersionedCouchbaseDocument by savedArgument("DOCUMENT_UPDATE", null)

    val viewModel: WebViewDocumentViewModel by viewModels()

    override fun finish() {
        super.finish()
        applySlideOutAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySlideInAnimation()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.title = getString(documentUpdate.documentType.titleRes)
        val webViewContent = viewModel.getContentForWebView(documentUpdate)
        // The base URL makes the page's relative 'font/...' URLs resolve to assets/web/font/. If
        // the content is null, nothing is loaded and the WebView stays blank.
        webViewContent?.let{ binding.webView.loadDataWithBaseURL("file:///android_asset/web/", it, "text/html", "utf-8", null)}
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's Up arrow behaves like Back, which finishes the activity and so also
            // triggers the slide-out animation.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun show(activity: AppCompatActivity, documentUpdate: VersionedCouchbaseDocument) {
            val intent = Intent(activity, WebViewDocumentActivity::class.java)
            // The document travels under "DOCUMENT_UPDATE", the same key the documentUpdate
            // delegate reads.
            putPairsExtra(intent, "DOCUMENT_UPDATE" to documentUpdate)
            activity.startActivity(intent)
        }
    }
}
