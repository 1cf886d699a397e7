/*
 * Checks WebViewActivity opened with the WEBVIEW_URL, WEBVIEW_TITLE and show_progress extras. It
 * loads the given URL with JavaScript off, and its WebViewClient shows the progress bar from
 * onPageStarted until onPageFinished.
 */
package de.renmeno.coreui.webview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun loadsTheGivenPageWithJavaScriptOffAndShowsProgressOnlyWhileItLoads() {
        val url = "https://localhost/terms.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("WEBVIEW_URL", url)
            .putExtra("WEBVIEW_TITLE", "Terms")
            .putExtra("show_progress", true)
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, intent)
        // the screen's own toolbar is its action bar
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        // Runs any work posted during setup, so the load has been requested before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        val webView = activity.findViewById<WebView>(R.id.uiWebView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertFalse(webView.settings.javaScriptEnabled)

        // Robolectric's WebView fetches no pages, so the test calls the client's page callbacks
        // itself and checks the progress bar after each one.
        val client = shadowOf(webView).webViewClient
        val progress = activity.findViewById<ProgressBar>(R.id.uiProgressBar)
        client.onPageStarted(webView, url, null)
        assertEquals(View.VISIBLE, progress.visibility)
        client.onPageFinished(webView, url)
        assertEquals(View.GONE, progress.visibility)
    }
}
