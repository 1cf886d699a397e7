package de.renmeno.coreui.webview

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import res.R
import util.HiltViewModelFactories
import app.webview.WebViewFragment

class WebViewActivity: AppCompatActivity() {

    private val url by HiltViewModelFactories.intentExtra<String>(this, "WEBVIEW_URL", null)
    private val title by HiltViewModelFactories.optionalIntentExtra<String>(this, "WEBVIEW_TITLE", null)
    private val showProgress by HiltViewModelFactories.optionalIntentExtra(this, "show_progress", false)
    private val enableJavaScript by HiltViewModelFactories.optionalIntentExtra(this, "enable_javascript", false)


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // Only on first creation; after recreation the fragment manager restores the fragment
        // along with its arguments.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val fragment = WebViewFragment()
            HiltViewModelFactories.withArguments(
                fragment,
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
