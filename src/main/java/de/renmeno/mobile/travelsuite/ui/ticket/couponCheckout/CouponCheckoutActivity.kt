/*
 * Shows a checkout page in a WebView and waits for the page to navigate to a URL that carries a
 * coupon checkout result. The WebViewClient asks the view model to parse each navigation URL. When
 * a result is found, it hands the result to the view model to save and cancels that navigation.
 * The activity collects the view model's result flow and, once the saved data arrives, shows a
 * success dialog that finishes the activity.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.data.ticket.MobilityBoxTicketHelper
import de.renmeno.mobile.travelsuite.databinding.ActivityCouponCheckoutBinding
import state.MapEvent.MapCleared
import state.MapEvent.MapDataLoaded
import state.MapEvent.MapIdle
import state.MapEvent.MapLoading
import extensions.launchSafe
import app.security.putExtraPairs
import helpers.setupActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

class CouponCheckoutActivity : CouponCheckoutActivityBase(ActivityCouponCheckoutBinding::inflate) {
    val viewModel by viewModels<CouponCheckoutViewModel>()
    /**
     * Field injection: this must be set before onCreate calls loadUrl, or the lateinit access
     * throws.
     */
    @Inject
    lateinit var mobilityBoxTicketHelper: MobilityBoxTicketHelper

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            ViewHelpers.setHeight(binding.webView, 0)
        }

        // A URL carrying the checkout result is saved instead of being loaded
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val couponCheckoutResponse = viewModel.getCouponCheckoutResponseIfPossible(request.url)
            // Returning true cancels the navigation, so the result URL is never loaded. A null
            // parse falls back to the default handling, which lets the WebView load the page.
            return if (couponCheckoutResponse != null) {
                viewModel.saveCouponCheckoutResponse(couponCheckoutResponse)
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * Cache and history are cleared first because the WebView must not be used after destroy().
     */
    private fun destroyWebView(){
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.destroy()
    }

    private fun setupObservers() {
        lifecycleScope.launchSafe {
            // collectLatest cancels handling of an older event when a newer one arrives. Only
            // MapDataLoaded triggers any action; the flow starts at MapIdle, and MapLoading is
            // ignored.
            viewModel.couponCheckoutResult.collectLatest { event ->
                when (event) {
                    is MapCleared -> {}
                    is MapDataLoaded -> {
                        // The activity closes only from the dialog's callback, so the dialog stays
                        // visible until that callback runs.
                        CouponSuccessfulPurchaseFragmentDialog.show(this@CouponCheckoutActivity) {
                            finish()
                        }
                    }

                    MapIdle -> {}
                    is MapLoading -> {}
                }
            }
        }
    }

    /**
     * JavaScript and DOM storage are enabled for the checkout page; the annotation silences lint's
     * JavaScript warning.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.settings.apply {
            defaultTextEncodingName = "UTF-8"
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            domStorageEnabled = true
        }
        binding.webView.webViewClient = webViewClient
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActivity(this)
        setupObservers()
        applySlideInAnimation()
        binding.toolbar.setOnCloseClickListener {
            finish()
        }
        // The settings and client must be in place before loadUrl, or the first page would load
        // without interception.
        setupWebView()
        binding.webView.loadUrl(mobilityBoxTicketHelper.generateFastLinkDTicketUrl())
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    companion object {
        fun show(context: Context) {
            // The array is empty, so the intent carries no extras.
            val pairs = arrayOf<Pair<String, Any?>>()
            val intent = Intent(context, CouponCheckoutActivity::class.java)
            intent.putExtraPairs(*pairs)
            context.startActivity(intent)
        }
    }
}
