package util

import androidx.core.text.HtmlCompat
import java.util.Locale

/**
 * The plain text of a translated HTML field: the German entry (the app's language, see
 * LocalizationHelper.getLocale), else the first one, with tags dropped and entities decoded.
 */
fun Map<String, String>.deHtml(): String {
    val html = this[Locale.GERMANY.language] ?: values.firstOrNull() ?: ""
    return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
}
