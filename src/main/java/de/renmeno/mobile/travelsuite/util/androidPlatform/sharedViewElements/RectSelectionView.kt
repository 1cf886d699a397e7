/*
 * Draws rectangles on top of whatever lies beneath the view, each with a 2 dp outline and a
 * separate fill color. Callers hand rectangles to addSelectionRect, which stores them and
 * schedules a redraw, and onDraw then paints every stored rectangle.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util.dpToPx
import app.resources3.StyleableIds
import app.resources6.ColorIds
import androidx.core.content.ContextCompat

class RectSelectionView @JvmOverloads constructor(
      context: Context,
      attrs: AttributeSet?
) : View(context, attrs) {

   private var mPath = Path()

   private val rectStrokePaint: Paint = Paint()
   private val rectFillPaint: Paint = Paint()
   private val mSemiBlackPaint = Paint()

   /**
    * Starts at 20 dp in pixels; initialize then replaces it with the styled attribute, which falls
    * back to the same 20 dp when the attribute is absent.
    */
   private var transparentRectPadding = dpToPx(20)
   /**
    * Rectangles in view-local pixel coordinates; the list only grows, because nothing here removes
    * entries.
    */
   private val selectionRects = ArrayList<RectF>()

   init {
      rectStrokePaint.color = ContextCompat.getColor(getContext(), ColorIds.map_selection_stroke_color)
      rectStrokePaint.strokeWidth = dpToPx(2).toFloat()
      rectStrokePaint.style = Paint.Style.STROKE

      rectFillPaint.color = ContextCompat.getColor(getContext(), ColorIds.map_selection_fill_color)
      rectFillPaint.style = Paint.Style.FILL

      initialize(attrs)
   }

   private fun initialize(attrs: AttributeSet?) {

      val array = context.theme.obtainStyledAttributes(
          attrs,
          StyleableIds.RectSelectionView,
          0, 0
      )
      try {
         transparentRectPadding = array.getDimensionPixelSize(
             StyleableIds.RectSelectionView_transparentRectPadding,
             dpToPx(20)
         )
      } finally {
         // Recycling in finally hands the TypedArray back even if reading the dimension throws.
         array.recycle()
      }
   }

   fun addSelectionRect(vararg rects: RectF) {

      // Each call appends, so duplicates are kept and drawn twice; invalidate makes the new
      // rectangles appear on the next draw pass.
      selectionRects.addAll(rects)
      invalidate()
   }

   /**
    * Returns the earliest added rectangle; first() throws NoSuchElementException when none has
    * been added.
    */
   fun getSelectionRect() = selectionRects.first()

   override fun onDraw(canvas: Canvas) {
      super.onDraw(canvas)
      selectionRects.forEach {
         // Each rectangle gets its outline and then its fill, in insertion order, so later
         // rectangles paint over earlier ones where they overlap.
         canvas.drawRect(it, rectStrokePaint)
         canvas.drawRect(it, rectFillPaint)
      }
   }
}
