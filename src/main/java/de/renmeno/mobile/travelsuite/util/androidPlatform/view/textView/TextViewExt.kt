package de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableString
import android.text.TextPaint
import android.widget.TextView

import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.listeners.ClickableSpanTouchListener

import app.text.buildEmphasizedSpans

import kotlin.math.ceil

fun TextView.adjustMinWidthForText(longestText: String) {
    val textPaint = TextPaint().apply {
        textSize = this@adjustMinWidthForText.textSize
        fontFeatureSettings = this@adjustMinWidthForText.fontFeatureSettings
    }
    val textWidth = textPaint.measureText(longestText).toInt()
    // minWidth covers the whole view, so both paddings are added around the measured text.
    minWidth = paddingStart + textWidth + paddingEnd
    requestLayout()
}

fun TextView.collapse(
    shownLines: Int,
    animate: Boolean
) {
    if (animate) {
        // maxLines is animated by property name, so it relies on the TextView setter for that
        // name.
        ObjectAnimator.ofInt(this, "maxLines", shownLines).apply {
            duration = 200
            start()
        }
    } else {
        maxLines = shownLines
    }
}

fun TextView.estimateNumberOfLines(): Int {
    // calculate width of full text
    val bounds = Rect()
    val paint = Paint().apply {
        textSize = this@estimateNumberOfLines.textSize
    }
    paint.getTextBounds(text?.toString() ?: "", 0, text.length, bounds)
    // calculate an approximation of the necessary number of lines
    val approximatedLines = ceil(bounds.width().toFloat() / width).toInt()
    var numberOfLines = approximatedLines
    // add explicit line breaks
    numberOfLines += text?.lines()?.size ?: 0
    // add 20% of the approximation to have some buffer for potential multiline words
    numberOfLines += ceil(0.2 * approximatedLines).toInt()

    return numberOfLines
}

fun TextView.expand(
    animate: Boolean
) {
    if (animate) {
        ObjectAnimator.ofInt(this, "maxLines", estimateNumberOfLines()).apply {
            duration = 200
            start()
        }
    } else {
        maxLines = estimateNumberOfLines()
    }
}

fun TextView.isEllipsized(): Boolean {
    return layout?.run {
        val lines= lineCount
        // Only the last line is checked; without a layout the result is false.
        return if(lines>0) getEllipsisCount(lines-1)>0 else false
    }?:false
}

/**
 * Makes the ClickableSpans of the TextView's text respond to touch events
 */
fun TextView.makeClickableLinks() {
    // This SpannableString is given to the listener and to the view, so spans are looked up in the
    // text being shown.
    val text = SpannableString(this.text)
    setOnTouchListener(ClickableSpanTouchListener(text))
    this.text = text
}

/**
 * Converts any text surrounded by asterisks (*) to bold font in the textView
 */
fun TextView.makeTextBold(context: Context){
    val text = text.toString()
    val split = text.split("*")
    val ranges: MutableList<String> = mutableListOf()
    split.forEachIndexed { index, word ->
        if(index%2==1){
            ranges.add(word)
        }
    }
    // All asterisks are removed, and the collected segments are emphasized in the cleaned text.
    val (sanitizedString,_) = Pair(text.replace("*",""), ranges)
    // Style 1 is Typeface.BOLD.
    this.text = sanitizedString.buildEmphasizedSpans(
        context,
        ranges,
        null, null, null, 1, null)
}
