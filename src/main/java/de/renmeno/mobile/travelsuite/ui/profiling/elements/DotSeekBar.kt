/*
 * Seek bar that draws a row of dot drawables between its steps and a tick drawable at each step,
 * both set through the DotSeekBar styled attributes. The attributes are read once at construction.
 * onDraw then paints the dots first, the standard track and thumb over them, and the ticks last.
 * Dots and ticks share the same horizontal geometry: the view width minus the padding and one
 * thumb width, widened by thumbOffset at each end, split into max equal sections, drawn along the
 * vertical centre line.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import de.renmeno.mobile.travelsuite.R.styleable
import de.renmeno.tourset.R

class DotSeekBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var dotsPerSection = 0
    private var dotDrawable: Drawable? = null
    private var tickDrawable: Drawable? = null
    private var hideEdgeTicks = false

    /**
     * Centres the drawable on the current canvas origin using half its intrinsic size; a negative
     * intrinsic dimension falls back to a 2 px box on that axis.
     */
    private fun setDrawableBounds(drawable: Drawable) {
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        val dw = if (w < 0) 1 else w / 2
        val dh = if (h < 0) 1 else h / 2
        drawable.setBounds(-dw, -dh, dw, dh)
    }

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    /**
     * Reads by index into the styleable array: 0 is the dot drawable, 1 the dots per section, 2
     * the edge-tick flag and 3 the tick drawable. Missing values give no dots, no ticks and
     * visible edge ticks.
     */
    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(attrs, styleable.DotSeekBar, defStyleAttr, 0)
        try {
            hideEdgeTicks = a.getBoolean(2, false)
            tickDrawable = a.getDrawable(3)
            dotDrawable = a.getDrawable(0)
            dotsPerSection = a.getInt(1, 0)
        } finally {
            // The typed array must be recycled even if a read throws, hence the finally block.
            a.recycle()
        }
    }

    fun drawDots(canvas: Canvas) {
        if (dotDrawable != null) {
            val count = max
            // A max of 0 or 1 gives at most one section, so no dots are drawn.
            if (count > 1) {
                val w = thumb.intrinsicWidth / 2
                setDrawableBounds(dotDrawable!!)
                val saveCount = canvas.save()
                // Each section is split into dotsPerSection + 1 equal steps
                val available = width - paddingLeft - paddingRight - (w * 2) + thumbOffset * 2
                // For example, 400 px available, max 4 and 3 dots per section give 25 px spacing.
                // Dots land at 25, 50 and 75 px, then the extra step reaches 100 px, the next
                // section start.
                val spacing = available.toFloat() / count / (dotsPerSection + 1)
                // Moves the origin to the thumb centre at progress 0, vertically centred in the
                // view.
                canvas.translate(paddingLeft.toFloat() - thumbOffset + w, (height / 2).toFloat())
                for (i in 0 until count) {
                    for (j in 1..dotsPerSection) {
                        canvas.translate(spacing, 0f)
                        dotDrawable!!.draw(canvas)
                    }
                    canvas.translate(spacing, 0f)
                }
                // Undoes all translations so that the base class draws with an untouched canvas.
                canvas.restoreToCount(saveCount)
            }
        }
    }

    override fun drawTickMarks(canvas: Canvas) {
        if (tickDrawable != null) {
            val count = max
            if (count > 1) {
                val w = thumb.intrinsicWidth / 2
                setDrawableBounds(tickDrawable!!)
                val saveCount = canvas.save()
                // Draw the ticks
                // If the user has set the progress to something already, don't draw the
                // tick under the thumb
                val available = width - paddingLeft - paddingRight - (w * 2) + thumbOffset * 2
                // Distance between two adjacent steps, so tick i sits at i * spacing from the
                // start.
                val spacing = available.toFloat() / count
                canvas.translate(paddingLeft.toFloat() - thumbOffset + w, (height / 2).toFloat())
                // Visits max + 1 positions, one per step including both ends.
                for (i in 0..count) {
                    // Don't draw tick if it's underneath the thumb
                    if (i != progress && (!hideEdgeTicks || i != 0 && i != count)) {
                        tickDrawable!!.draw(canvas)
                    }
                    canvas.translate(spacing, 0f)
                }
                canvas.restoreToCount(saveCount)
            }
        }
    }

    @Synchronized
    override fun onDraw(c: Canvas) {
        // Dots go first so the track and thumb painted by super cover them.
        drawDots(c)
        super.onDraw(c)
        // to ensure ticks stay on top of track and dots
        drawTickMarks(c)
    }

}
