package de.renmeno.mobile.travelsuite.util.extensions

import android.animation.ObjectAnimator
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.widget.TextView

import kotlin.math.ceil

/**
 * Adjusts the min width for the text view to match the available space required by a given reference text.
 * This can be used to adjust text view width to an orientation independent amount, which is
 * an extra available space by a given reference text.
 */
fun TextView.adjustMinWidthForText(longestText: String) {
    // Only text size and font feature settings are copied, so the typeface and letter spacing of
    // this view are not applied to the measurement.
    val textPaint = TextPaint().apply {
        textSize = this@adjustMinWidthForText.textSize
        fontFeatureSettings = this@adjustMinWidthForText.fontFeatureSettings
    }
    val textWidth = textPaint.measureText(longestText).toInt()
    // measureText covers only the glyphs, so the padding is added on top.
    minWidth = textWidth + paddingStart + paddingEnd
    requestLayout()
}

/**
 * Collapse text view to given lines. This method will set the maxLines value.
 *
 * @param maxLines Lines required to collapse to.
 * @param animate Decide if the transition will be animated or not.
 */
fun TextView.collapse(maxLines: Int, animate: Boolean) {
    if (animate) {
        // ObjectAnimator calls setMaxLines through the "maxLines" property name, stepping from the
        // current value over 200 ms.
        ObjectAnimator.ofInt(this, "maxLines", maxLines).apply {
            duration = 200
            start()
        }
    } else {
        setMaxLines(maxLines)
    }
}

/**
 * Try to estimate the number of lines have given TextView.
 * Estimation: Overall text dimension + avarage size of blank spaces
 *
 * @return Estimated number of line for the given text view.
 */
fun TextView.estimateNumberOfLines(): Int {
    val bounds = Rect()
    val paint = Paint().apply { textSize = this@estimateNumberOfLines.textSize }

    paint.getTextBounds(text?.toString() ?: "", 0, this.text.length, bounds)

    val widthLines = ceil(bounds.width().toFloat() / width).toInt()
    val newLineLines = text?.lines()?.size ?: 0

    // Adds 20% of widthLines, rounded up, as a margin. Example: text 500 px wide in a 200 px view
    // gives 3 width lines; one text line gives 1; ceil(0.6) = 1; the result is 5.
    return widthLines + newLineLines + ceil((widthLines * 0.2)).toInt()
}

/**
 * Expand the found TextView to full length ot it text.
 *
 * @param animate Decide if the transition will be animated or not.
 */
fun TextView.expand(animate: Boolean) {
    val lines = estimateNumberOfLines()

    if (animate) {
        ObjectAnimator.ofInt(this, "maxLines", lines).apply {
            duration = 200
            start()
        }
    } else {
        setMaxLines(lines)
    }
}

/**
 * Checks, whether a [TextView]'s [Layout] is ellipsized or not and returns a boolean.
 *
 * @return Whether the [TextView]'s [Layout] is ellipsized or not.
 */
fun TextView.isEllipsized(): Boolean {
    layout?.run {
        val lineCount = this.lineCount
        // Only the last line is checked. Before the first layout there is no layout, so the result
        // is false.
        return lineCount > 0 && this.getEllipsisCount(lineCount - 1) > 0
    }

    return false
}

/**
 * Makes the *-marked parts of the given TextView's text bold.
 */
fun TextView.makeTextBold() {
    // Converting to String drops any spans the text already had.
    this.text = text.toString().emphasize(style = Typeface.BOLD)
}
