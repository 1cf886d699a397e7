/*
 * Draws a coloured swipe action with centred white text into a rectangle the caller supplies, and
 * passes taps inside that rectangle to a listener. onDraw stores the rectangle it last painted and
 * the adapter position it was given. onClick checks taps against that stored state, so it only
 * reacts after at least one draw, and it reports the position from the most recent draw.
 */
package de.renmeno.mobile.travelsuite.ui.shared.swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat

import de.renmeno.mobile.travelsuite.util.swipe.SwipeActionDrawable
import de.renmeno.tourset.R

class SimpleSwipeActionButton(
    private val context: Context,
    private val text: String,
    override val width: Int,
    @ColorInt private val color: Int,
    private val clickListener: (position: Int) -> Unit
) : SwipeActionDrawable {

    /**
     * Stays null until the first onDraw, so earlier taps always miss.
     */
    private var clickRegion: RectF? = null
    private var pos: Int = 0

    /**
     * Returns true only when the tap lands in the last drawn rectangle, after the listener has
     * run.
     */
    override fun onClick(x: Float, y: Float): Boolean {
        if (clickRegion?.contains(x, y) == true) {
            clickListener.invoke(pos)
            return true
        }
        return false
    }

    override fun onDraw(c: Canvas, rect: RectF, pos: Int) {
        // A new Paint is built on every draw, first for the background fill and then reused for
        // the text.
        val p = Paint()
        // Draw background
        p.color = color
        c.drawRect(rect, p)
        //Set up the paint for text
        p.color = Color.WHITE
        p.textSize = context.resources.getDimensionPixelSize(R.dimen.text_size_default).toFloat()
        p.textAlign = Paint.Align.LEFT
        p.isAntiAlias = true
        p.isSubpixelText = true
        p.typeface = ResourcesCompat.getFont(context, R.font.milo_adac_mob_bold)

        //Draw the text
        val r = Rect()
        val cHeight: Float = rect.height()
        val cWidth: Float = rect.width()
        p.getTextBounds(text, 0, text.length, r)
        // Centres the glyph box horizontally inside rect. For example, width 200, text width 80
        // and bounds left 2 give x = 100 - 40 - 2 = 58.
        val x = cWidth / 2f - r.width() / 2f - r.left
        // Places the baseline so the measured glyph box sits vertically centred. The bounds
        // bottom, which is the descent below the baseline, is subtracted.
        val y = cHeight / 2f + r.height() / 2f - r.bottom
        c.drawText(text, rect.left + x, rect.top + y, p)

        clickRegion = rect
        this.pos = pos
    }
}
