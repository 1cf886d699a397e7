/*
 * Shows a web page inside the app under a toolbar with a close icon. Callers start it through
 * show, which packs the url and title into intent extras that the two delegated properties read
 * back. onCreate sets up the toolbar, then applies the WebView settings and client, and loads the
 * url last so that every setting is in effect for the first page. The toolbar home button acts
 * like a back press.
 */
package de.renmeno.mobile.travelsuite.ui.webView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.databinding.ActivityWebviewBinding
import de.renmeno.mobile.travelsuite.ui.misc.MiscWebViewClient
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import extensions.putPairsExtra
import extras.intentExtra

/**
 * Shows the page of the given url, with the given title in the toolbar
 */
class WebViewActivity : TripsAppBaseActivity<ActivityWebviewBinding>(ActivityWebviewBinding::inflate) {
    /**
     * The only shown code that sets ARG_URL is show, which always supplies it.
     */
    private val webUrl : String by intentExtra(ARG_URL, null)
    private val title : String? by intentExtra(ARG_TITLE, null)

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_URL = "ARG_URL"
        fun show(activity: Activity, title: String, url: String) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putPairsExtra(
                ARG_URL to url,
                ARG_TITLE to title
            )
            activity.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebviewForWeb() {
        val settings = binding.webView.settings
        // JavaScript and DOM storage are enabled so that pages which depend on scripts or web
        // storage work.
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        // Combined with overview mode, a wide viewport zooms pages out to fit the screen width.
        settings.useWideViewPort = true
        settings.domStorageEnabled = true
        binding.webView.webViewClient = MiscWebViewClient(null, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySlideInAnimation()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_vector)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.title = title
        val settings = binding.webView.settings
        settings.defaultTextEncodingName = "UTF-8"
        settings.loadWithOverviewMode = true
        // Must run before loadUrl, so JavaScript and the custom client are active for the initial
        // page.
        setupWebviewForWeb()
        binding.webView.loadUrl(webUrl)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                // Returning true marks the click as handled, so the superclass does not process
                // the home item as well.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
