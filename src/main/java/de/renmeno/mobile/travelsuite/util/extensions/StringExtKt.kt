package de.renmeno.mobile.travelsuite.util.extensions

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import androidx.annotation.ColorInt

import de.renmeno.tourset.R

import androidx.core.util.PatternsCompat

import java.util.Locale

/**
 * Emphasize certain parts of a String after removing the * markups. The given color, font
 * style and relative size will be applied to the text between the markups formatted with *.
 *
 * Make sure that every text you want to be formatted is marked with a * at the beginning and
 * the end of it!
 *
 * @return A [SpannableStringBuilder] with the applied spans.
 */
fun String.emphasize(
    @ColorInt color: Int? = null, style: Int? = null, relativeSize: Float? = null
): SpannableStringBuilder {
    // The spans are placed in the text with its markers removed, so the positions found match the
    // returned string.
    val (emphasizedText, emphasizedTexts) = getEmphasizedTexts()

    return emphasizedText.emphasize(
        emphasizedTexts, color, style, relativeSize
    )
}

/***
 * Generates the correct cloudinary url for a image
 *
 * @return Cloudinary image url as String
 */
fun String.generateCloudinaryUrl(context: Context, cloudinaryBaseUrl: String, width: Int) : String {
    val densityDpi = context.resources.displayMetrics.densityDpi
    // Screen density relative to 150 dpi, rounded to a whole number
    val densityScaling = String.format(Locale.US, "%.2f", Math.round(densityDpi / 150.0f).toFloat())

    // The format arguments are width, density scaling and this string, in that order. Example: 420
    // dpi gives 420 / 150 = 2.8, which rounds to 3 and formats as "3.00". Locale.US keeps a dot as
    // the decimal separator on every device locale.
    return cloudinaryBaseUrl + context.getString(R.string.cloudinary_request, width, densityScaling, this)
}

/**
 * Takes a [String] which emphasized texts are marked with a * and returns a [Pair]
 * of the modified reference text as String and a List of the emphasized texts without the markups.
 *
 * @return A [Pair] of the modified text and the List of the emphasized texts.
 */
fun String.getEmphasizedTexts(): Pair<String, List<String>> {
    val emphasizedTexts = ArrayList<String>()

    // Pieces at odd indexes lie between markers. Example: "a *b* c *d*" splits into ["a ", "b", "
    // c ", "d", ""], which yields ["b", "d"]. "**" gives an empty entry, and the text after an
    // unpaired "*" counts as emphasized.
    this.split("*").forEachIndexed { index, elem ->
        if (index % 2 == 1) emphasizedTexts.add(elem)
    }

    // Every "*" is removed, including any not used as a marker.
    return Pair(this.replace("*", ""), emphasizedTexts)
}

/**
 * Outputs the given string as an html formatted [Spanned], assuming it has simple html formatting,
 * and after that removes line breaks at the end of the text.
 *
 * @return [Spanned] with real line breaks instead of html line breaks.
 */
fun String.htmlToSpanned(): Spanned {
    val lineEndingPattern = "\r\n"
    // A "\r\n" at the very end is dropped. Without a trailing "\r\n" the whole string is
    // kept.
    val cutEndIndex = this.lastIndexOf(lineEndingPattern).takeIf { it >= 0 && it + lineEndingPattern.length == length } ?: length
    val cutText = this.substring(0, cutEndIndex)

    // FROM_HTML_MODE_COMPACT exists only from API 24 (N). Older versions use the single-argument
    // overload.
    val html = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(cutText, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(cutText)
    }

    var htmlSpanBuilder = SpannableStringBuilder(html)

    // Only the last occurrence of each pattern is removed, wherever it sits. An occurrence at
    // index 0 is kept.
    listOf(lineEndingPattern, "\n").forEach {
        val index = htmlSpanBuilder.lastIndexOf(it)
        if (index > 0) {
            htmlSpanBuilder = htmlSpanBuilder.replace(index, index + it.length, "")
        }
    }

    return htmlSpanBuilder
}

/** Returns weather the string is a valid url or not. */
fun String.isValidUrl(): Boolean {
    return PatternsCompat.WEB_URL.matcher(this).matches()
}

/** * Avoid NullPointerException.
 * You can check in your code like that: !mystring.valid() and that means that
 * mystring is null or empty.
 */
fun String?.valid(): Boolean {
    return this != null && this.length > 0
}

/**
 * Emphasize certain parts of a String. Each specified span will be applied for
 * the text between the relative tags, which for an element at index i of
 * emphasizeTexts and spans is respectively emphasizeTexts[i] and spans[i][j]
 * for whatever value of j is present.
 *
 * When using this method, make sure to either use the same value for i
 * and j in all cases, or use the entire signature version (specifying both
 * emphasizeTexts and spans) where you will provide a valid, inconsistent
 * combination of span values for each text in case that's what you need.
 *
 * @param emphasizeTexts List of strings you want to format
 * @param color [ColorInt] to be applied to the emphasized texts
 * @param style Style integer to the applied to the emphasized texts (see [android.graphics.Typeface])
 * @param relativeSize Relative size to be applied to the emphasized texts
 * @return A [SpannableStringBuilder] with the applied spans
 */
fun String.emphasize(
    emphasizeTexts: List<String>,
    @ColorInt color: Int? = null,
    style: Int? = null,
    relativeSize: Float? = null
): SpannableStringBuilder {
    val spans = mutableListOf<MutableList<Any>>()

    color?.let {
        // Each text gets its own span instance, because setting the same span object again on a
        // Spannable moves it instead of adding it. Lists are added in the order color, style,
        // size, and a null parameter adds no list.
        spans.add(MutableList(emphasizeTexts.size) { ForegroundColorSpan(color) })
    }

    style?.let {
        spans.add(MutableList(emphasizeTexts.size) { StyleSpan(style) })
    }

    relativeSize?.let {
        spans.add(MutableList(emphasizeTexts.size) { RelativeSizeSpan(relativeSize) })
    }

    return emphasize(emphasizeTexts, spans)
}

/**
 * Emphasize certain parts of a String. Each specified span will be applied for
 * the text between the relative tags, which for an element at index i of
 * emphasizeTexts and spans is respectively emphasizeTexts[i] and spans[i][j]
 * for whatever value of j is present.
 *
 * When using this method, make sure to either use the same value for j in all
 * lists, and use the other entire signature version (specifying directly
 * the styling parameters) where you will provide a valid, inconsistent
 * combination of span values for each text in case that's what you need.
 *
 * @param emphasizeTexts List of texts you want to change, as specified in the String
 * @param spans A list of lists: the top level list specifies the span to apply to each text specified in emphasizeTexts; each sublist contains the spans to apply to the whole set of texts specified (e.g. sublist number 0 will contain as many spans as "emphasizeTexts"; each span's index in the sublist specifies to what text it is to be attached)
 * @return A [SpannableStringBuilder] with the applied spans
 */
fun String.emphasize(
    emphasizeTexts: List<String>, spans: List<MutableList<Any>>
): SpannableStringBuilder {
    val cnt = emphasizeTexts.size

    //Check that we do indeed have all spans we need.
    spans.firstOrNull()?.let {
        // Only the first sublist's size is checked. If all styling parameters are null there is no
        // sublist and this throws.
        if (cnt != it.size) throw Exception("You need to provide a span for each emphasized text in each sublist!")
    } ?: throw Exception("You need to provide a span for each emphasized text in each sublist!")

    val spannableText = SpannableStringBuilder()
    spannableText.append(this)

    emphasizeTexts.forEachIndexed { textIndex, text ->
        var startPos: Int
        var fromHere = 0
        // Empty texts are skipped. Matching here and below ignores case.
        if (text.isNotEmpty() && this.contains(text, true)) {
            startPos = this.indexOf(text, startIndex = fromHere, ignoreCase = true)
            var endPos: Int
            do {
                endPos = startPos + text.length
                spans.forEach { spansList ->
                    // Each text takes the span at its own index; a repeat occurrence gets a
                    // wrapper of that span, as the span itself is already attached.
                    val span = spansList[textIndex]
                    spannableText.setSpan(
                        if (spannableText.getSpanStart(span) < 0) span else CharacterStyle.wrap(span as CharacterStyle),
                        startPos,
                        endPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // The search resumes after the current match, so overlapping matches are not
                // styled.
                startPos = this.indexOf(text, startIndex = endPos, ignoreCase = true)
            } while (startPos != -1)
        }
    }

    return spannableText
}
