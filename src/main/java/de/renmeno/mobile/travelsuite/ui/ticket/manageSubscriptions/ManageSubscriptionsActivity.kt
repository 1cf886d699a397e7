/*
 * Shows the subscription management web page for the user's subscriptions inside a WebView.
 * onCreate blocks screenshots, starts collecting the view model's subscription ids, wires the
 * toolbar close button and configures the WebView. When the ids arrive as MapDataLoaded, the
 * helper builds the URL and the WebView loads it, while the other states leave the WebView
 * unchanged. onDestroy clears and destroys the WebView before the base class teardown.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import de.renmeno.mobile.travelsuite.data.ticket.MobilityBoxTicketHelper
import de.renmeno.mobile.travelsuite.databinding.ActivityManageSubscriptionsBinding

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import security.preventScreenshots
import app.security.putExtraPairs
import util.setScrollPosition

import state.MapEvent.MapDataLoaded
import state.MapEvent.MapCleared
import state.MapEvent.MapIdle
import state.MapEvent.MapLoading

class ManageSubscriptionsActivity : ManageSubscriptionsBaseActivity(ActivityManageSubscriptionsBinding::inflate) {

    companion object {
        fun show(
            launcher: ActivityResultLauncher<Intent>,
            currentActivity: FragmentActivity,
        ) {
            // The array is empty, so putExtraPairs adds no extras and the activity starts with a
            // bare intent. Any result comes back through the caller's launcher.
            val pairs = arrayOf<Pair<String, Any?>>()
            val intent = Intent(currentActivity, ManageSubscriptionsActivity::class.java)
            intent.putExtraPairs(*pairs)
            launcher.launch(intent, null)
        }
    }

    @Inject
    lateinit var mobilityBoxTicketHelper: MobilityBoxTicketHelper

    val viewModel: ManageSubscriptionsViewModel by viewModels()

    /**
     * After each page finishes loading, the view scrolls back to the top, so a newly loaded page
     * does not keep the previous scroll offset.
     */
    private val webViewClient =
        object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.webView.setScrollPosition(0)
            }
        }

    private fun destroyWebView() {
        // Passing true also removes the disk cache files. Once destroy has run, the WebView must
        // not be used again.
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.destroy()
    }

    private fun setupObservers() {
        lifecycleScope.launch {
            // collectLatest cancels the handling of an older value when a newer one arrives. Each
            // MapDataLoaded loads a fresh URL built from its own id list.
            viewModel.subscriptionIdsResult.collectLatest { result ->
                when (result) {
                    is MapDataLoaded -> {
                        val url =
                            mobilityBoxTicketHelper.generateFastLinkManageSubscriptionsUrl(
                                subscriptionIds = result.data
                            )
                        binding.webView.loadUrl(url)
                    }
                    is MapCleared,
                    is MapLoading,
                    MapIdle -> {
                        // do nothing
                    }
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        @Suppress("DEPRECATION")
        binding.webView.settings.apply {
            defaultTextEncodingName = "UTF-8"
            // JavaScript and DOM storage are turned on for the loaded page. Wide viewport together
            // with overview mode fits the page width to the screen.
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            domStorageEnabled = true

            // This line sits inside the settings apply block, but the client is set on the WebView
            // itself, not on its settings.
            binding.webView.webViewClient = webViewClient
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preventScreenshots()
        setupObservers()
        applySlideInAnimation()

        binding.toolbar.setOnCloseClickListener { finish() }

        setupWebView()
    }

    override fun onDestroy() {
        // The WebView is torn down before the base class's onDestroy runs.
        destroyWebView()
        super.onDestroy()
    }
}
