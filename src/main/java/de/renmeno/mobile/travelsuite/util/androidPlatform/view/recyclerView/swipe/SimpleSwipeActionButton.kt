package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import fonts.FontLoader

import app.resources6.DimenIds
import app.resources6.FontIds

/**
 * Simple button that can be drawn on canvas when swiping a ViewHolder horizontally
 * @param context the context used to load resources
 * @param text the text of the button
 * @param width the width of the button
 * @param color the background color of the button
 * @param clickListener a lambda that will be invoked when this button is clicked, argument is the position of the swiped item
 */
internal class SimpleSwipeActionButton(
    private val context: Context,
    private val text: String,
    override val width: Int,
    private val color: Int,
    private val clickListener: (position: Int) -> Unit
) : SwipeActionDrawable {

    private var pos = 0
    private var clickRegion: RectF? = null

    override fun onClick(x: Float, y: Float): Boolean {
        if (clickRegion?.contains(x, y) == true) {
            clickListener(pos)
            return true
        }
        return false
    }

    override fun onDraw(c: Canvas, rect: RectF, pos: Int) {
        val paint = Paint()
        paint.color = color
        c.drawRect(rect, paint)
        val pText = Paint()
        pText.color = Color.WHITE
        pText.textSize = context.resources.getDimensionPixelSize(DimenIds.text_size_default).toFloat()
        pText.textAlign = Paint.Align.LEFT
        pText.isAntiAlias = true
        pText.isSubpixelText = true
        pText.typeface = FontLoader.loadFont(context, FontIds.milo_adac_mob_bold)
        val bounds = Rect()
        pText.getTextBounds(text, 0, text.length, bounds)
        val y = rect.height()
        // Horizontal centering: (200 - 80) / 2 = 60 for a 200 px rect and 80 px text, minus
        // bounds.left to cancel the glyphs' left bearing.
        val x = rect.width() / 2 - bounds.width() / 2f - bounds.left
        // Vertical centering on the baseline: height 100, text height 30, bounds.bottom 6 gives 50
        // + 15 - 6 = 59.
        val baseline = y / 2 + bounds.height() / 2f - bounds.bottom
        c.drawText(text, rect.left + x, rect.top + baseline, pText)
        // Click region and position are only set here, so onClick returns false until the first
        // draw and reports the position of the latest draw.
        clickRegion = rect
        this.pos = pos
    }
}
