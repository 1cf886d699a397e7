/*
 * Parses an HTML string into styled text, using compact mode on Android N and later.
 */
package de.renmeno.mobile.weathercomponent.business.extension

import android.os.Build
import android.text.Html
import android.text.Spanned

fun String.htmlToSpanned(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(this)
    }
}
