/*
 * Tells whether a NestedScrollView can scroll by comparing its first child plus padding against
 * its own size.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import androidx.core.widget.NestedScrollView

fun NestedScrollView.isScrollable(): Boolean {
    // Without a child, the result is false.
    return getChildAt(0)?.let {
        val verticallyScrollable = height < it.height + paddingTop + paddingBottom
        val horizontallyScrollable = width < it.width + paddingStart + paddingEnd
        verticallyScrollable || horizontallyScrollable
    } ?: false
}
