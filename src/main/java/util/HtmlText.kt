package util

import androidx.core.text.HtmlCompat

/** The plain text of an HTML snippet: tags dropped, entities decoded. */
fun String.deHtml(): String = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
