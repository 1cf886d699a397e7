/*
 * Custom view that draws each added RectF, in view coordinates, as a filled rectangle with a
 * stroked outline. Colours and stroke width are set once at construction. Rectangles accumulate
 * through addSelectionRect, which requests a redraw, and nothing here removes them.
 */
package de.renmeno.mobile.travelsuite.ui.shared

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import de.renmeno.mobile.travelsuite.R.styleable
import de.renmeno.tourset.R
import app.util.dpToPx

/**
 * Highlights one or more areas with a stroked and filled rectangle.
 */
class RectSelectionView(context: Context, attributeSet: AttributeSet?) : View(context,
  attributeSet) {

  private var mPath: Path = Path()

  private val rectStrokePaint = Paint()
  private val rectFillPaint = Paint()
  private val mSemiBlackPaint = Paint()

  private var transparentRectPadding = dpToPx(20)

  private val selectionRects = mutableListOf<RectF>()

  init {
    rectStrokePaint.color = ContextCompat.getColor(context, R.color.map_selection_stroke_color)
    // Stroke width is 2 dp converted to pixels, so the outline keeps its size across screen
    // densities.
    rectStrokePaint.strokeWidth = dpToPx(2).toFloat()
    rectStrokePaint.style = Paint.Style.STROKE

    rectFillPaint.color = ContextCompat.getColor(context, R.color.map_selection_fill_color)
    rectFillPaint.style = Paint.Style.FILL

    initialize(attributeSet)
  }

  /**
   * Returns the earliest added rectangle; with none added, first() throws NoSuchElementException.
   */
  fun getSelectionRect() = selectionRects.first()

  fun addSelectionRect(vararg rects: RectF) {
    selectionRects.addAll(rects)
    // Invalidating schedules onDraw so that new rectangles appear without another trigger.
    invalidate()
  }

  private fun initialize(attrs: AttributeSet?) {
    context.theme
      .obtainStyledAttributes(attrs, styleable.RectSelectionView, 0, 0).apply {
        try {
          // The XML attribute overrides the code default of dpToPx(20).
          transparentRectPadding = this.getDimensionPixelSize(
            styleable.RectSelectionView_rcv_rectangle_padding, dpToPx(20))
        } finally {
          // Recycling in finally returns the TypedArray even when reading the attribute throws.
          recycle()
        }
      }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Each rectangle gets both paints, the outline first and the fill drawn over it.
    selectionRects.forEach {
      canvas.drawRect(it, rectStrokePaint)
      canvas.drawRect(it, rectFillPaint)
    }
  }
}
