/*
 * Shows one topic's HTML in a web view under a toolbar, with a button to call emergency services.
 * The title and content id come from intent extras. The HTML is loaded through topicManager with
 * the ioMain extension and then put into the web view. The subscription is disposed in onDestroy.
 * The web view never follows links itself; they go to firstAidNavigator.
 */
package de.renmeno.mobile.firstaidcomponent.topics

import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import app.shared.firstaid.topics.list.CategoryCallEmergencyListener
import app.modules.rx.extensions.ioMain
import com.google.android.material.appbar.MaterialToolbar
import common.android.ui.extensions.core.initSettings
import common.android.ui.extensions.core.invoke
import common.android.ui.extensions.core.viewModelArg
import de.renmeno.coreui.webview.LollipopFixedWebView
import de.renmeno.mobile.firstaidcomponent.R
import io.reactivex.disposables.Disposables

class DirectContentActivity : BaseActivity(R.layout.activity_direct_content) {

    companion object {
        private val contentExtraKey = "EXTRA_CONTENT"
        private val titleExtraKey = "EXTRA_TITLE"
    }

    private var title by viewModelArg(titleExtraKey)
    private var contentId by invoke(contentExtraKey)

    /**
     * Must be assigned before onCreate, which reads it for the title fallback and the content
     * load; an unset value throws UninitializedPropertyAccessException.
     */
    lateinit var topicManager: GlisTopicManager
    lateinit var firstAidNavigator: FirstAidNavigator
    /**
     * Starts as an empty disposable, so a dispose call is valid before any load is assigned.
     */
    private var disposable = Disposables.empty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without a title extra the title is taken from the topic manager
        supportActionBar?.title = title ?: topicManager.getTitle(contentId)

        findViewById<TextView>(R.id.callEmergency).setOnClickListener(CategoryCallEmergencyListener(this))

        findViewById<LollipopFixedWebView>(R.id.contentWebview).webViewClient = WebNavigationClient()

        val webSettings = findViewById<LollipopFixedWebView>(R.id.contentWebview).settings
        initSettings(webSettings, resources)

        // The result is kept so onDestroy can cancel the load. The error consumer does nothing, so
        // a failed load leaves the web view with no content. The HTML goes to loadData with the
        // text/html MIME type and no encoding.
        disposable = topicManager.loadContent(contentId)
            .ioMain()
            .subscribe({ html ->
                findViewById<LollipopFixedWebView>(R.id.contentWebview).loadData(html, "text/html", null)
            }, {})
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops a load that is still running, so it no longer updates the destroyed
        // activity's views.
        disposable.dispose()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation does the same as back, and returning true marks the event as handled.
        onBackPressed()
        return true
    }

    /**
     * Catches link loads from the web view so that pages change only through firstAidNavigator.
     */
    private inner class WebNavigationClient : WebViewClient() {
        /**
         * Every load is overridden, so the web view never navigates by itself. A link with a host
         * hands off to firstAidNavigator with its target, and a link without a host is dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val host = request?.url?.host
            return if (host != null) {
                firstAidNavigator.navigate(request!!.url)
                true
            } else {
                true
            }
        }

        /**
         * This is the string-based overload used by older platform levels. It parses the URL, and
         * only a URL with a host is sent to firstAidNavigator. Every URL is still consumed.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val host = Uri.parse(url).host
            return if (host != null) {
                firstAidNavigator.navigate(Uri.parse(url))
                true
            } else {
                true
            }
        }
    }
}
