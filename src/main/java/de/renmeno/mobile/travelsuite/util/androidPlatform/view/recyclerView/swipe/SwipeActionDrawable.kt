package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.swipe

import android.graphics.Canvas
import android.graphics.RectF

/**
 * Simple interface of an action button that can be drawn on canvas when swiping a ViewHolder horizontally
 */
internal interface SwipeActionDrawable {
    val width: Int
    /**
     * Returns true when the touch at x, y hit this action and was consumed.
     */
    fun onClick(x: Float, y: Float): Boolean
    fun onDraw(c: Canvas, rect: RectF, pos: Int)
}
