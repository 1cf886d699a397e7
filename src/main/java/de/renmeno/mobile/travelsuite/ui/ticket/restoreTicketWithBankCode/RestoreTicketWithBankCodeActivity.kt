/*
 * Shows a web page for restoring tickets tied to a bank code that arrives in the launching intent.
 * The activity hands the code to its view model, waits for the view model to emit a URL and loads
 * that URL into a JavaScript-enabled WebView. Each navigation is offered to the view model first:
 * when it yields a coupon checkout response, the response is saved and the load is stopped. The
 * screen closes once the subscription restore result carries data, and the WebView is cleared and
 * destroyed during teardown.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.restoreTicketWithBankCode

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.databinding.ActivityRestoreTicketWithBankCodeBinding
import extras.intentExtra
import androidx.appcompat.app.AppCompatActivity
import extensions.putPairsExtra
import flows.doWithState
import kotlinx.coroutines.launch
import screen.resetFlagSecure
import state.MapEvent.MapCleared
import state.MapEvent.MapIdle
import state.MapEvent.MapLoading
import state.MapEvent.MapDataLoaded

class RestoreTicketWithBankCodeActivity :
    RestoreTicketWithBankCodeBaseActivity(ActivityRestoreTicketWithBankCodeBinding::inflate) {

    /**
     * Read from the launching intent under KEY_BANK_CODE, falling back to null when the extra is
     * missing.
     */
    private var bankCode by intentExtra<String>(KEY_BANK_CODE, null)

    val viewModel: RestoreTicketWithBankCodeViewModel by viewModels()

    private val webViewClient = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val couponCheckoutResponse =
                viewModel.getCouponCheckoutResponseIfPossible(request.url)

            // Returning true keeps the WebView from loading a URL the view model recognised as a
            // checkout result; any other URL gets the default handling.
            couponCheckoutResponse?.let {
                viewModel.saveRestoredCouponResponse(it)
                return true
            }

            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            ViewHelpers.setHeight(binding.webView, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetFlagSecure()

        setupObservers()
        applySlideInAnimation()

        viewModel.setBankCode(bankCode)

        binding.toolbar.setOnCloseClickListener { finish() }

        setupWebView()
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    /**
     * Cache and history are cleared before destroy() because a WebView must not be used once it is
     * destroyed; clearCache(true) also removes cached disk files.
     */
    private fun destroyWebView() {
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.destroy()
    }

    private fun setupObservers() {
        // The two flows are collected in separate child coroutines, since a collection that never
        // completes would block any collection written after it in the same coroutine.
        lifecycleScope.launch {
            launch {
                viewModel.restoreTicketsUrlResult doWithState { state ->
                    when (state) {
                        is MapDataLoaded<*> -> {
                            // The loaded data is taken as the URL string to open; the remaining
                            // states change nothing.
                            binding.webView.loadUrl(state.data as String)
                        }
                        is MapLoading -> {}
                        is MapCleared<*> -> {}
                        MapIdle -> {}
                    }
                }
            }

            launch {
                viewModel.restoreSubscriptionResult doWithState { state ->
                    when (state) {
                        is MapLoading -> {}
                        is MapDataLoaded<*> -> {
                            // Restore data arriving means the flow is done, so the screen closes.
                            finish()
                        }
                        is MapCleared<*> -> {}
                        MapIdle -> {}
                    }
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Wide viewport together with overview mode scales the page to the screen width.
        with(binding.webView.settings) {
            defaultTextEncodingName = "UTF-8"
            setJavaScriptEnabled(true)
            loadWithOverviewMode = true
            useWideViewPort = true
            domStorageEnabled = true
        }
        binding.webView.webViewClient = webViewClient
    }

    companion object {
        private const val KEY_BANK_CODE = "ARG_BANK_CODE"

        /**
         * Builds an explicit intent that carries the bank code and starts this screen from the
         * given activity.
         */
        fun show(activity: AppCompatActivity, bankCode: String) {
            val intent = Intent(activity, RestoreTicketWithBankCodeActivity::class.java).apply {
                putPairsExtra(KEY_BANK_CODE to bankCode)
            }
            activity.startActivity(intent)
        }
    }
}
