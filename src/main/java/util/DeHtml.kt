package util

import androidx.core.text.HtmlCompat

/**
 * The plain text of a string that holds simple HTML: tags dropped, entities decoded.
 */
fun String.deHtml(): String = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
