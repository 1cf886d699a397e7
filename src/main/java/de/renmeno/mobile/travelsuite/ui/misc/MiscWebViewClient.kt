package de.renmeno.mobile.travelsuite.ui.misc

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import app.util.hide
import app.util.show

/***
 * Shared web view client: opens the dialer for phone links, the mail app for mail links,
 * loads every other link in the web view and shows the progress bar while a page loads.
 */

internal class MiscWebViewClient(private var progressBar: ProgressBar?, private val context: Context) : WebViewClient() {

    /**
     * The bar is shown when a page starts and hidden when it finishes; a null bar is skipped.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressBar?.hide()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar?.show()
    }

    /**
     * Phone and mail links go to other apps and return true, so the web view does not load them.
     * Any other scheme, or a null request, returns false.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val shouldOverrideUrl: Boolean
        when (request?.url?.scheme) {
            PHONE_NUMBER_SCHEME -> {
                // Only the part after the scheme goes to the dialer, e.g. "tel:+4989123" becomes
                // "+4989123".
                IntentActionPresets.actionOpenDialer(context, request.url.toString().removePrefix("$PHONE_NUMBER_SCHEME:"))
                shouldOverrideUrl = true
            }

            EMAIL_SCHEME -> {
                // ACTION_SENDTO with the mailto URI lets a mail app fill in the recipient.
                try {
                    ContextCompat.startActivity(context, Intent(Intent.ACTION_SENDTO, request.url), null)
                } catch (e: ActivityNotFoundException) {
                    // No app on the device handles mail links; the link is not opened.
                }
                shouldOverrideUrl = true
            }

            else -> {
                view?.loadUrl(request?.url.toString())
                shouldOverrideUrl = false
            }
        }

        return shouldOverrideUrl
    }

    companion object {
        private const val PHONE_NUMBER_SCHEME = "tel"
        private const val EMAIL_SCHEME = "mailto"
    }
}
