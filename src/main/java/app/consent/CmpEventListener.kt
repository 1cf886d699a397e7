/*
 * Listener for consent events; every method has a default body, so implementers override only what
 * they need.
 */
package app.consent

import android.webkit.WebView

interface CmpEventListener {
    fun consentUpdated() {}
    fun vendorAccepted(webView: WebView?) {}
    fun errorOccurred(error: String?) {
        String.format("Error Occurred: %s", error)
    }

    companion object {
        const val TAG = "CMP:Event"
    }
}
