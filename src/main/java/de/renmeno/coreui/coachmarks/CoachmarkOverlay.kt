package de.renmeno.coreui.coachmarks

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.coachmarks.Coachmark
import utils.windowManager

/**
 * Show multiple coachmark views as overlay of this view.
 *
 * Set [coachmarks] to update the overlays.
 */
class CoachmarkOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Created on first draw, so the color is resolved only when it is needed.
     */
    private val overlayPaintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, android.R.color.black)
        }
    }
    private val overlayPaint: Paint
        get() = overlayPaintLazy.value

    private var overlayPath: Path? = null

    /**
     * Setting null still builds a path that covers the whole view, with no holes.
     */
    var coachmarks: List<Coachmark>? = null
        set(value) {
            field = value
            // measure against the real display size if not measured yet
            if (measuredWidth == 0 || measuredHeight == 0) {
                // AT_MOST with the real display size, system bars included, bounds a view that is
                // set before layout.
                val widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Point().also { context.windowManager.defaultDisplay.getRealSize(it) }.x,
                    MeasureSpec.AT_MOST
                )
                val heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Point().also { context.windowManager.defaultDisplay.getRealSize(it) }.y,
                    MeasureSpec.AT_MOST
                )
                measure(widthMeasureSpec, heightMeasureSpec)
            }

            val path = Path()

            // The full rectangle defines the maximum size of this path
            path.addRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), Path.Direction.CW)
            // Add the holes of the coachmark views; the EVEN_ODD fill leaves them uncovered
            field?.forEach { coachmark ->
                path.addPath(coachmark.transparentViewBounds)
            }

            // A point inside a hole is enclosed twice, an even count, and stays clear. Everywhere
            // else it is enclosed once and painted.
            path.fillType = Path.FillType.EVEN_ODD

            // Save a reference and redraw the overlays
            overlayPath = path
            invalidate()
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn until coachmarks has been set at least once.
        overlayPath?.let { if (canvas != null) canvas.drawPath(it, overlayPaint); }
    }
}
