/*
 * Shows a ticket-restore web page whose URL comes from the view model, and captures coupon
 * checkout responses from the page's navigation. Two coroutines collect view model flows: a loaded
 * URL is loaded into the WebView, and a loaded restore-subscription result closes the screen. The
 * WebView client calls fadeIn once a page finishes. When the view model recognises a navigated URL
 * as a coupon checkout, the client hands the response to the view model instead of loading the
 * URL. The WebView is cleared and destroyed before the activity's own teardown.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.restoreTicket

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import state.MapEvent.MapCleared
import state.MapEvent.MapDataLoaded
import state.MapEvent.MapLoading
import state.MapEvent.MapIdle

import extensions.startActivity
import helpers.setupActivity

import app.security.fadeIn

import de.renmeno.mobile.travelsuite.databinding.ActivityRestoreTicketsBinding

class RestoreTicketsActivity :
    RestoreTicketsBaseActivity<ActivityRestoreTicketsBinding>(ActivityRestoreTicketsBinding::inflate) {

    companion object {
        fun show(context: Context) {
            context.startActivity<RestoreTicketsActivity>()
        }
    }

    val viewModel by viewModels<RestoreTicketsViewModel>()

    private fun destroyWebView() {
        with(binding.webView) {
            clearCache(true)
            clearHistory()
            destroy()
        }
    }

    private fun setupObservers() {
        // Each flow gets its own child coroutine so both are collected at the same time, and
        // lifecycleScope cancels both when the activity is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.restoreTicketsUrlResult.collectLatest { event ->
                    when (event) {
                        is MapLoading -> {}
                        is MapDataLoaded -> binding.webView.loadUrl(event.data)
                        is MapCleared -> {}
                        MapIdle -> {}
                    }
                }
            }
            launch {
                viewModel.restoreSubscriptionResult.collectLatest { event ->
                    when (event) {
                        is MapLoading -> {}
                        is MapDataLoaded -> this@RestoreTicketsActivity.finish()
                        is MapCleared -> {}
                        MapIdle -> {}
                    }
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(binding.webView.settings) {
            defaultTextEncodingName = "UTF-8"
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            domStorageEnabled = true
        }
        // The client property is initialised when the activity is constructed, so it is already
        // set by the time onCreate reaches this call.
        binding.webView.webViewClient = webViewClient
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            binding.webView.fadeIn(0)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            // A coupon checkout URL is consumed and stored instead of being loaded
            val couponCheckoutResponse = viewModel.getCouponCheckoutResponseIfPossible(request.url)
            if (couponCheckoutResponse != null) {
                viewModel.saveRestoredCouponResponse(couponCheckoutResponse)
                // Returning true stops the WebView from loading the coupon URL itself.
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActivity(this)
        setupObservers()
        applySlideInAnimation()

        binding.toolbar.setOnCloseClickListener { finish() }

        setupWebView()
    }

    override fun onDestroy() {
        // The WebView is torn down before the base class runs its own destroy logic.
        destroyWebView()
        super.onDestroy()
    }
}
