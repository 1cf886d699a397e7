package app.util

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Rounds the given double to the specified number of digits after the decimal point.
 *
 * @param digits               The number of digits to round to (e.g., 1 for tenths, 2 for hundredths, etc.)
 */
fun Double.roundTo(digits: Int): Double {
    // BigDecimal(Double) keeps the exact binary value, so 2.675 is really 2.67499... and rounds to
    // 2.67 at two digits, not 2.68.
    val bigDecimal = BigDecimal(this)
    return bigDecimal.setScale(digits, RoundingMode.HALF_UP).toDouble()
}

fun View.setMargins(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null) {
    // Views whose params carry no margins are left untouched. Arguments are dimension resource
    // ids; null, zero or negative keeps the current margin.
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    if (layoutParams != null) {
        if (start != null) {
            if (start > 0) { layoutParams.marginStart = this.resources.getDimensionPixelSize(start) }
        }
        if (top != null) {
            if (top > 0) { layoutParams.topMargin = this.resources.getDimensionPixelSize(top) }
        }
        if (end != null) {
            if (end > 0) { layoutParams.marginEnd = this.resources.getDimensionPixelSize(end) }
        }
        if (bottom != null) {
            if (bottom > 0) { layoutParams.bottomMargin = this.resources.getDimensionPixelSize(bottom) }
        }
        // Reassigning the params and requesting layout makes the new margins take effect.
        this.layoutParams = layoutParams
        this.invalidate()
        this.requestLayout()
    }
}

fun View.setPaddings(start: Int?, top: Int?) {
    // start sets both start and end padding, and top sets both top and bottom; null keeps the
    // current pair. Arguments are dimension resource ids.
    val paddingStart = if (start != null) { this.resources.getDimensionPixelSize(start) }
                    else this.paddingStart
    val paddingEnd = if (start != null) { this.resources.getDimensionPixelSize(start) }
                    else this.paddingEnd
    val paddingTop = if (top != null) { this.resources.getDimensionPixelSize(top) }
                    else this.paddingTop
    val paddingBottom = if (top != null) { this.resources.getDimensionPixelSize(top) }
                    else this.paddingBottom
    this.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
}

/**
 * Registers a callback for the global layout pass.
 *
 * @see [ViewTreeObserver.OnGlobalLayoutListener]
 *
 * @param   callback    code that runs when the layout pass completes.
 */
fun View.onNextLayout(callback: (view: View) -> Unit) {
    val view = this
    // The listener removes itself, so the callback runs for the next layout pass only.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback(view)
        }
    })
}

/**
 * Converts pixel values to density-independent pixels (dp).
 *
 * @param px  The pixel value to be converted.
 *
 * @return The equivalent value in density-independent pixels (dp).
 */
fun pxToDp(px: Int) = (px / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Converts density-independent pixels (dp) to pixel values (px).
 *
 * @param dp  The value in density-independent pixels (dp) to be converted.
 *
 * @return The equivalent value in pixels (px).
 */
fun dpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density).toInt()
