/*
 * Hosts a WebViewFragment for the URL given in the intent. The optional title, progress flag and
 * JavaScript flag are passed on to it as fragment arguments.
 */
package de.renmeno.coreui.webview

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import res.R
import extras.intentExtra
import extras.optionalExtra
import fragmentargs.withArguments
import app.webview.WebViewFragment

class WebViewActivity: AppCompatActivity() {

    private val url by intentExtra<String>(this, "WEBVIEW_URL", null)
    private val title by optionalExtra<String>("WEBVIEW_TITLE", null)
    private val showProgress by optionalExtra("show_progress", false)
    private val enableJavaScript by optionalExtra("enable_javascript", false)


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // The fragment is created only on first start; after recreation the fragment manager
        // restores the existing one with its arguments.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val fragment = WebViewFragment()
            fragment.withArguments(
                "WEBVIEW_URL" to url,
                "enable_javascript" to (enableJavaScript == true),
                "WEBVIEW_TITLE" to title,
                "show_progress" to (showProgress == true)
            )
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        }
    }
}
