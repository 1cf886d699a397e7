package extensions

import android.app.Activity
import android.util.TypedValue
import android.view.View
import androidx.annotation.DimenRes
import app.util.setMargins

/**
 * Sets the start and end margins to [horizontal] and the top and bottom margins to [vertical]
 * (dimension resource ids; null keeps the current pair).
 */
fun View.setHorizontalMargins(@DimenRes horizontal: Int?, @DimenRes vertical: Int?) {
    setMargins(start = horizontal, top = vertical, end = horizontal, bottom = vertical)
}

/**
 * The height of the activity's action bar (the theme's actionBarSize) in pixels: the gap that a
 * list under a shown action bar leaves at its top. Null when the theme defines none.
 */
val Activity.toolbarGap: Int?
    get() {
        val value = TypedValue()
        return if (theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
        } else {
            null
        }
    }
