/*
 * Shows one license's text in a `WebView` with JavaScript off and with back presses routed into
 * the `WebView`'s own history. The text comes from `viewModel.licenseText`: "http:" is rewritten
 * to "https:", links are detected, and the result is converted to HTML and loaded. Views are
 * looked up through `findCachedView`, whose cache is emptied when the view is destroyed. The back
 * callback is tied to the view lifecycle, so it is removed together with the view.
 */
package app.web

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.util.Linkify
import android.view.View
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import licensing.LicenseViewModel
import app.resources2.LayoutResources
import app.resources2.ViewIds
import app.inject.InjectingFragment as InjectingLayoutFragment
import web.applyResources as applyResourceSettings

class LicensesDetailFragment : InjectingLayoutFragment(LayoutResources.core_fragment_licenses_detail) {
    lateinit var viewModel: LicenseViewModel
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Enabled by FragmentWebViewClient while the WebView can go back; a back press then goes back
     * in the WebView.
     */
    @JvmField
    val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            (findCachedView(ViewIds.uiWebView) as WebView?)?.goBack()
        }
    }

    /**
     * Get view by id
     * Cache result in [viewCache]
     * @param id The resource ID to look for.
     */
    fun findCachedView(id: Int): View? {
        // Only non-null lookups are cached, so an id looked up before the view exists is retried
        // on the next call.
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached
    }

    /**
     * Stop loading the web view before its view is destroyed
     */
    override fun onDestroyView() {
        // Loading is stopped while the `WebView` is still reachable through the cache, before
        // `super` tears the view down.
        val webView = findCachedView(ViewIds.uiWebView) as WebView?
        webView?.stopLoading()
        super.onDestroyView()
        // The cached views belong to the destroyed view hierarchy, so the cache is cleared to keep
        // a recreated view from receiving stale references.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so no value arrives before the view is started or after it
        // is destroyed. By the time a value arrives, the client and settings set below are in
        // place.
        this.viewModel.licenseText.observe(this.getViewLifecycleOwner()) { text ->
            if (text != null) {
                val encoded = text.replace("http:", "https:")
                val spannable = SpannableString(encoded)
                // `Linkify.ALL` marks web addresses, emails and phone numbers. `Html.toHtml` then
                // writes those spans out as anchors for the `WebView`.
                Linkify.addLinks(spannable, Linkify.ALL)
                (findCachedView(ViewIds.uiWebView) as WebView)
                    .loadDataWithBaseURL(null, Html.toHtml(spannable), "text/html", "UTF-8", null)
            }
        }
        (findCachedView(ViewIds.uiWebView) as WebView).webViewClient = FragmentWebViewClient(this, 0)
        (findCachedView(ViewIds.uiWebView) as WebView).settings.javaScriptEnabled = false
        val settings = (findCachedView(ViewIds.uiWebView) as WebView).settings
        settings.applyResourceSettings(this.getResources())
        // Added with the view lifecycle owner, so the callback is removed when the view is
        // destroyed and is never registered twice.
        this.requireActivity().onBackPressedDispatcher.addCallback(
            this.getViewLifecycleOwner(),
            onBackPressedCallback
        )
    }
}
