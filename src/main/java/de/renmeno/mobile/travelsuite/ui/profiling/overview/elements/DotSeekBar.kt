/*
 * Draws a seek bar with small dots between steps and a tick mark at each step. Styled attributes
 * are read once at construction into the private fields. onDraw paints the dots first, so the
 * track and thumb drawn by the superclass cover them, then draws the ticks on top. Both drawing
 * helpers use the same track geometry and move a saved canvas from the first step position along
 * the vertical center, with each drawable's bounds centered on the origin.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar

import resources.Attr

import app.resources3.StyleableIds

class DotSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var hideEdgeTicks = false
    private var tickDrawable: Drawable? = null
    private var dotDrawable: Drawable? = null
    /**
     * Number of dots drawn between two neighbouring steps; the default 0 draws no dots.
     */
    private var dotsPerSection: Int = 0

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    private fun applyAttributes(rawAttrs: AttributeSet?, defStyleAttr: Int) {
        // The attribute array is recycled in finally, so it is released even if a read throws.
        val attrs = context.obtainStyledAttributes(rawAttrs, StyleableIds.DotSeekBar, defStyleAttr, 0)
        try {
            hideEdgeTicks = attrs.getBoolean(StyleableIds.DotSeekBar_hideEdgeTicks, false)
            tickDrawable = attrs.getDrawable(StyleableIds.DotSeekBar_tickDrawable)
            dotDrawable = attrs.getDrawable(StyleableIds.DotSeekBar_dotDrawable)
            dotsPerSection = attrs.getInt(StyleableIds.DotSeekBar_dotsPerSection, 0)
        } finally {
            attrs.recycle()
        }
    }

    private fun drawDots(canvas: Canvas) {
        val drawable = dotDrawable
        if (drawable != null) {
            val max = max
            // With max of 0 or 1 neither dots nor ticks are drawn.
            if (max > 1) {
                // Half of the thumb's intrinsic width, not the full width.
                val thumbWidth: Int = thumb.intrinsicWidth / 2
                setDrawableBounds(drawable)
                val width: Int = width - paddingLeft - paddingRight
                // Example: width 500, padding 20 and 20, thumb 40 wide (half 20) and thumbOffset
                // 20 give 460 - 40 + 40 = 460.
                val trackWidth: Int = width - 2 * thumbWidth + 2 * thumbOffset
                // With trackWidth 460, max 4 and 3 dots per section, each section is 115 wide and
                // dotSpacing is 28.75.
                val dotSpacing = (trackWidth.toFloat() / max) / (dotsPerSection + 1)
                var saveCount: Int = canvas.save()
                // Moves the origin to the first step's position at the view's vertical center.
                canvas.translate((paddingLeft - thumbOffset + thumbWidth).toFloat(), (height / 2).toFloat())
                for (i in 0 until max) {
                    for (j in 1..dotsPerSection) {
                        canvas.translate(dotSpacing, 0f)
                        drawable.draw(canvas)
                    }
                    // This extra step moves past the step position itself, where a tick goes, so
                    // the next section starts one step further on.
                    canvas.translate(dotSpacing, 0f)
                }
                canvas.restoreToCount(saveCount)
            }
        }
    }

    private fun drawDotTickMarks(canvas: Canvas) {
        val drawable = tickDrawable
        if (drawable != null) {
            val max = max
            if (max > 1) {
                val thumbWidth: Int = thumb.intrinsicWidth / 2
                setDrawableBounds(drawable)
                val width: Int = width - paddingLeft - paddingRight
                val trackWidth: Int = width - 2 * thumbWidth + 2 * thumbOffset
                val spacing: Float = trackWidth.toFloat() / max
                var saveCount: Int = canvas.save()
                canvas.translate((paddingLeft - thumbOffset + thumbWidth).toFloat(), (height / 2).toFloat())
                // The range includes max, so max + 1 ticks are placed, one per step.
                for (i in 0..max) {
                    // The tick is hidden at the current progress, where the thumb sits.
                    if (i == progress || (hideEdgeTicks && (i == 0 || i == max))) {
                        // skip the tick at the progress value and, if hidden, the edge ticks
                    } else {
                        drawable.draw(canvas)
                    }
                    canvas.translate(spacing, 0f)
                }
                canvas.restoreToCount(saveCount)
            }
        }
    }

    private fun setDrawableBounds(drawable: Drawable) {
        val width: Int = drawable.intrinsicWidth
        val height: Int = drawable.intrinsicHeight
        // A negative intrinsic size, meaning the drawable has none, gives a half-size of 1, so the
        // bounds are 2 pixels across.
        val widthDiv2 = if (width >= 0) width / 2 else 1
        val heightDiv2 = if (height >= 0) height / 2 else 1
        drawable.setBounds(-widthDiv2, -heightDiv2, widthDiv2, heightDiv2)
    }

    @Synchronized
    public override fun onDraw(canvas: Canvas) {
        // Drawn before super so that the track and thumb are painted over the dots.
        drawDots(canvas)
        super.onDraw(canvas)
        // Drawn after super so that the ticks appear on top of the track.
        drawDotTickMarks(canvas)
    }
}
