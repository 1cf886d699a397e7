/*
 * A button drawn behind a swiped row, reporting its width and handling taps.
 */
package de.renmeno.mobile.travelsuite.util.swipe

import android.graphics.Canvas
import android.graphics.RectF

interface SwipeActionDrawable {

    val width: Int

    fun onClick(x: Float, y: Float): Boolean

    fun onDraw(canvas: Canvas, rect: RectF, viewPos: Int)
}
