package de.renmeno.mobile.travelsuite.util.androidPlatform.view.scrollView

import android.view.View

import androidx.core.widget.NestedScrollView

/**
 * Returns true, if the content is bigger than the view's rect.
 */
fun NestedScrollView.isScrollable(): Boolean {
    var scrollable = false
    // Only the first child is measured; without a child the view counts as not scrollable.
    val child: View? = getChildAt(0)
    if (child != null) {
        scrollable =
            height < child.height + paddingTop + paddingBottom ||
            width < child.width + paddingStart + paddingEnd
    }
    return scrollable
}
