package web

import android.content.res.Resources
import android.webkit.WebSettings
import android.webkit.WebView
import java.io.InputStream

/** Scales the page text with the user's font size setting (the system font scale). */
fun WebSettings.applyResources(resources: Resources) {
    textZoom = (resources.configuration.fontScale * 100).toInt()
}

/** Shows the HTML that [stream] holds (read as UTF-8, then closed); relative links resolve against [baseUrl]. */
fun WebView.loadStream(stream: InputStream, baseUrl: String? = null) {
    val html = stream.use { it.readBytes().toString(Charsets.UTF_8) }
    loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
}
