/*
 * Builds a WebView whose context, on API 22 and below, is replaced by one from
 * createConfigurationContext with an empty Configuration.
 */
package de.renmeno.coreui.webview

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView that is created with a fresh configuration context on API 22 and below.
 */

class LollipopFixedWebView( context: Context, attrs : AttributeSet?) :  WebView(fixContext(context), attrs) {
    companion object {
        /**
         * Lives in the companion because the superclass constructor argument cannot use instance
         * members.
         */
        private fun fixContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val conf = Configuration()
                context.createConfigurationContext(conf)
            } else {
                context
            }
        }
    }
}
