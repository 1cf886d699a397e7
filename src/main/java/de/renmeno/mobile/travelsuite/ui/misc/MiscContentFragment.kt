/*
 * Shows one MiscContentType in a WebView, chosen by the navigation argument. onViewCreated sets
 * the activity title from the type, then branches. Web-link types load a remote URL. Legal types
 * ask LegalDocumentManager for versioned HTML and render it from a string. Before a remote page
 * loads, the WebView gets JavaScript, DOM storage and wide-viewport settings, plus a
 * MiscWebViewClient tied to the progress bar. Every method here reads binding, so it runs only
 * after the view exists.
 */
package de.renmeno.mobile.travelsuite.ui.misc

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.auth.CouchbaseWrapper
import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager
import de.renmeno.mobile.travelsuite.data.legal.VersionedDocumentType
import de.renmeno.mobile.travelsuite.databinding.FragmentMiscContentBinding
import de.renmeno.mobile.travelsuite.util.couchbase.CouchbaseLinks
import app.security.bindSingle
import javax.inject.Inject
import app.resources3.StringIds

class MiscContentFragment : MiscContentFragmentBase({ layoutInflater, parent, attach ->
    FragmentMiscContentBinding.inflate(layoutInflater, parent, attach)
}) {

    private val args: MiscContentFragmentArgs by navArgs()

    @Inject
    lateinit var couchbaseLinks: CouchbaseLinks

    @Inject
    lateinit var couchbaseWrapper: CouchbaseWrapper

    @Inject
    lateinit var legalDocumentManager: LegalDocumentManager

    // Maps each web-link type to its address: three come from injected CouchbaseLinks fields and
    // flight compensation comes from a string resource. Legal types get null, so callers load
    // nothing for them.
    private fun getUrl(): String? = when (args.miscContentType) {
        MiscContentType.MEMBER -> couchbaseLinks.BECOME_A_MEMBER
        MiscContentType.CORONA -> couchbaseLinks.CORONAVIRUS
        MiscContentType.PANNENHILFE -> couchbaseLinks.PANNENHILFE
        MiscContentType.FLIGHT_COMPENSATION -> getString(StringIds.flight_compensation_url)
        else -> null
    }

    private fun setWebViewContentFromCouchbase() {
        // Picks the versioned document for the three legal types. Any other type returns early
        // from the else branch, after loading its URL if it is a web link with a non-null address.
        val type = when (args.miscContentType) {
            MiscContentType.TERMS_AND_CONDITIONS -> VersionedDocumentType.AGB
            MiscContentType.IMPRINT -> VersionedDocumentType.IMPRINT
            MiscContentType.PRIVACY -> VersionedDocumentType.PRIVACY
            else -> {
                // Not a legal document: fall back to loading the web link
                if (args.miscContentType.isWeblink()) {
                    getUrl()?.let {
                        setupWebviewForWeb()
                        binding.webView.loadUrl(it)
                    }
                }
                return
            }
        }

        // The WebView is filled only when the returned value is present, so an empty result leaves
        // the view blank. Relative links in the HTML resolve against the app's bundled web assets.
        bindSingle(legalDocumentManager.getVersionedCouchbaseDocumentHtml(type), { html ->
            if (html.isPresent()) {
                binding.webView.loadDataWithBaseURL(
                        "file:///android_asset/web/", html.get(), "text/html", "utf-8", null)
            }
        })
    }

    // Called before loadUrl, so the client and settings are in place for the first page load.
    private fun setupWebviewForWeb() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            domStorageEnabled = true
        }

        binding.webView.webViewClient = MiscWebViewClient(binding.uiWebProgressBar, requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.settings.defaultTextEncodingName = "UTF-8"
        binding.webView.settings.loadWithOverviewMode = true
        activity?.title = getString(args.miscContentType.navigationTitle)
        if (args.miscContentType.isWeblink()) {
            getUrl()?.let {
                setupWebviewForWeb()
                binding.webView.loadUrl(it)
            }
        } else {
            setWebViewContentFromCouchbase()
        }
    }
}
