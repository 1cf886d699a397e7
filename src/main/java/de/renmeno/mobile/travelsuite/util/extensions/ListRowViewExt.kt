package de.renmeno.mobile.travelsuite.util.extensions

import android.view.View
import android.view.ViewGroup

/** Sets the top margin of this view to [top] pixels; views without margins are left as they are. */
fun View.setMarginTop(top: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = top
        layoutParams = it
    }
}

/** Sets the bottom margin of this view to [bottom] pixels; views without margins are left as they are. */
fun View.setMarginBottom(bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.bottomMargin = bottom
        layoutParams = it
    }
}

/** Shows this divider view, or makes it invisible (keeping its space) when [visible] is false. */
fun View.setDividersVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
