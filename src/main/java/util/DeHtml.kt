package util

import androidx.core.text.HtmlCompat
import de.renmeno.mobile.travelsuite.util.extensions.getTranslatedValue

/**
 * The plain text of a localized text that holds simple HTML: the text in the app's language, tags
 * dropped and entities decoded; empty when there is no text.
 */
fun Map<String, String>.deHtml(): String =
    HtmlCompat.fromHtml(getTranslatedValue() ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
