package app.text

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan

/**
 * Only a foreground color is applied, so a null foregroundColor throws because no span kind is
 * requested.
 */
fun buildEmphasizedTextSimple(string: String, context: Context, emphasizeTexts: List<String>, foregroundColor: Int?): SpannableStringBuilder {
    return string.buildEmphasizedSpans(context, emphasizeTexts, foregroundColor, null, null, null, null)
}

fun String.appendTransformed(value: String?, transform: (s: String) -> String): String {
    return if (value != null) this + transform(value) else this

}

/**
 * Styles only the first occurrence; clickableString must occur in the receiver, or both spans
 * start at -1.
 */
fun SpannableString.applyClickSpan(clickableString: String, onClick: () -> Unit) {
    val underlineSpan = UnderlineSpan()
    setSpan(underlineSpan, indexOf(clickableString, 0), indexOf(clickableString, 0) + clickableString.length, 0)
    val clickSpan = ClickSpan(onClick)
    setSpan(clickSpan, indexOf(clickableString, 0), indexOf(clickableString, 0) + clickableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Removes all beginning and trailing line breaks after transformation
 */
fun String.fromHtmlTrimmed(): SpannableStringBuilder {
    // Get everything in front of the first line break so only the first line is transformed
    var stringAux = substring(0, if (indexOf("\r\n") < 0) length else indexOf("\r\n"))

    // Cut out line breaks and trim.
    val transformed = SpannableStringBuilder(Html.fromHtml(stringAux, Html.FROM_HTML_MODE_COMPACT).trim())
    // Removes at most one break of each kind, and never one at index 0.
    for (lineBreak in listOf("\r\n", "\n")) {
        val index = transformed.indexOf(lineBreak)
        if (index > 0) transformed.replace(index, index + lineBreak.length, "")
    }
    return transformed
}

/**
 * @receiver The string in which the emphasized words are styled.
 * @param context Context needed for span formatting
 * @param emphasizeTexts List of string values that are included in the receiver and should be emphasized
 */
fun String.buildEmphasizedSpans(
    context: Context,
    emphasizeTexts: List<String>,
    foregroundColor: Int?,
    backgroundColor: Int?,
    textAppearance: Int?,
    style: Int?,
    relativeSize: Float?
): SpannableStringBuilder {

    // One sublist per requested span kind, each holding a separate span per emphasized text,
    // because one span object can be attached only once.
    val listSpanLists = mutableListOf<MutableList<Any>>()

    if (textAppearance != null) {
        val spanList = mutableListOf<Any>()
        repeat(emphasizeTexts.size) {
            spanList.add(TextAppearanceSpan(context, textAppearance))
        }
        listSpanLists.add(spanList)
    }
    if (foregroundColor != null) {
        val spanList = mutableListOf<Any>()
        repeat(emphasizeTexts.size) {
            spanList.add(ForegroundColorSpan(foregroundColor))
        }
        listSpanLists.add(spanList)
    }
    if (backgroundColor != null) {
        val spanList = mutableListOf<Any>()
        repeat(emphasizeTexts.size) {
            spanList.add(BackgroundColorSpan(backgroundColor))
        }
        listSpanLists.add(spanList)
    }
    if (style != null) {
        val spanList = mutableListOf<Any>()
        repeat(emphasizeTexts.size) {
            spanList.add(StyleSpan(style))
        }
        listSpanLists.add(spanList)
    }
    if (relativeSize != null) {
        val spanList = mutableListOf<Any>()
        repeat(emphasizeTexts.size) {
            spanList.add(RelativeSizeSpan(relativeSize))
        }
        listSpanLists.add(spanList)
    }
    // Also throws when no span kind is requested, since firstOrNull is then null and never equals
    // the size.
    if (emphasizeTexts.size != listSpanLists.firstOrNull()?.size) throw(Exception("You need to provide a span for each emphasized text in each sublist!"))

    val ssb = SpannableStringBuilder()
    ssb.append(this)

    for ((textIndex, emphasizeText) in emphasizeTexts.withIndex()) {
        // Skipping empty texts also avoids an endless loop, because indexOf of an empty string
        // returns the start index itself.
        if (emphasizeText.isNotEmpty() && contains(emphasizeText)) {
            // search for words
            var startIndex = indexOf(emphasizeText, 0)
            while (startIndex != -1) {
                val endIndex = startIndex + emphasizeText.length
                // Apply spans
                for (spans in listSpanLists) {
                    // Each text takes the span at its own index; a repeat match gets a wrapper of
                    // that span, as the span itself is already attached.
                    val span = spans[textIndex]
                    ssb.setSpan(if (ssb.getSpanStart(span) < 0) span else CharacterStyle.wrap(span as CharacterStyle), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Check if the next search word can be found
                startIndex = indexOf(emphasizeText, endIndex)
            }
        }
    }
    return ssb
}
