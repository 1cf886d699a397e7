/*
 * Draws a page indicator for an attached RecyclerView: one inactive dash per adapter item,
 * centered and placed near the list's bottom, plus an active highlight that slides between dashes
 * as the list scrolls. attachToRecyclerView stores the list and adds a scroll listener that
 * invalidates this view, so onDraw reruns on each scroll. onDraw derives the geometry from the
 * list's size and item count and draws the inactive track. It then measures the scroll progress of
 * the first visible item and passes it, eased, to drawHighlights. Both passes share one stroke
 * Paint, and each pass sets its color.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources3.StyleableIds
import kotlin.math.max
import app.resources2.ColorRes
import app.util.dpToPx

class GalleryIndicatorView constructor(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {

    private val indicatorStrokeWidth = 3.dpToPx()
    private val indicatorItemLength = 32.dpToPx()
    private val indicatorItemPadding: Int = 8.dpToPx()

    private var colorActive = ContextCompat.getColor(context, ColorRes.white)
    private var colorInactive = ContextCompat.getColor(context, ColorRes.white_60)

    private val interpolator = AccelerateDecelerateInterpolator()

    /**
     * Vertical space reserved at the list's bottom. The line sits half this value above the list's
     * bottom edge, so the default 20dp puts it 10dp up. Setting it redraws.
     */
    var indicatorOffset: Int = 20.dpToPx()
        set(value) {
        field = value
        invalidate()
        }

    /**
     * Left inset of a page at rest. It is subtracted from the first visible item's left edge, so a
     * page resting exactly at this inset yields progress 0.
     */
    var marginBetweenItems: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var attachedRecyclerView: RecyclerView? = null

    /**
     * Round caps extend each dash by half the stroke width at both ends.
     */
    private val paint = Paint().apply {
        this.strokeCap = Paint.Cap.ROUND
        this.strokeWidth = indicatorStrokeWidth.toFloat()
        this.style = Paint.Style.STROKE
        this.isAntiAlias = true
    }

    init {
        if (attributeSet != null) {
            // Attribute values replace the defaults only when present; the setters invalidate, and
            // recycle releases the typed array.
            context.obtainStyledAttributes(attributeSet, StyleableIds.GalleryIndicatorView, 0, 0).apply {
                indicatorOffset = getInt(StyleableIds.GalleryIndicatorView_indicatorOffset, indicatorOffset)
                colorActive = getInt(StyleableIds.GalleryIndicatorView_colorActive, colorActive)
                colorInactive = getInt(StyleableIds.GalleryIndicatorView_colorInactive, colorInactive)
                marginBetweenItems = getInt(StyleableIds.GalleryIndicatorView_marginBetweenItems, marginBetweenItems)
                recycle()
            }
        }
    }

    /**
     * @param highlightPosition The adapter position for which this indicator draws the highlights for. This is by default the indicators start position
     * @param progress The current scrolling progress of the adapter component
     * @param itemCount The total item count of the adapter
     **/
    private fun drawHighlights(
        canvas: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        itemCount: Int
    ) {
        paint.color = colorActive

        val itemStep = indicatorItemLength + indicatorItemPadding

        if (progress == 0f) {
            // Draw highlight for current location
            val startX = indicatorStartX + (highlightPosition * itemStep)
            canvas.drawLine(
                /* startX = */ startX,
                /* startY = */ indicatorPosY,
                /* stopX = */ startX + indicatorItemLength,
                /* stopY = */ indicatorPosY,
                /* paint = */ paint
            )
            return
        }

        // First part of highlight
        val startX = indicatorStartX + (highlightPosition * itemStep)
        // The lit length always totals one dash: the current dash loses part of its left side and
        // the next dash gains the same amount. At progress 0.25, the right 75% of the current dash
        // and the left 25% of the next are drawn.
        canvas.drawLine(
            /* startX = */ startX + (indicatorItemLength) * progress,
            /* startY = */ indicatorPosY,
            /* stopX = */ startX + indicatorItemLength,
            /* stopY = */ indicatorPosY,
            /* paint = */ paint
        )

        // The last item has no next dash to fill, so only the shrinking part is drawn.
        if (highlightPosition < itemCount - 1) {
            // Second part of highlight
            canvas.drawLine(
                /* startX = */ startX + itemStep,
                /* startY = */ indicatorPosY,
                /* stopX = */ startX + itemStep + (indicatorItemLength * progress),
                /* stopY = */ indicatorPosY,
                /* paint = */ paint
            )
        }
    }

    private fun drawInactiveIndicators(canvas: Canvas, indicatorStartX: Float, indicatorPosY: Float, count: Int) {
        var posX = indicatorStartX

        paint.color = colorInactive

        val itemStep = indicatorItemLength + indicatorItemPadding

        // Dashes sit one item length plus padding apart, starting at indicatorStartX.
        for (i in 1..count) {
            canvas.drawLine(
                /* startX = */ posX,
                /* startY = */ indicatorPosY,
                /* stopX = */ posX + indicatorItemLength,
                /* stopY = */ indicatorPosY,
                /* paint = */ paint
            )

            posX += itemStep
        }
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.attachedRecyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                invalidate()
            }
        })

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        attachedRecyclerView?.let { recyclerView ->
            // Check for empty adapter
            val itemCount = recyclerView.adapter?.itemCount
            // A missing adapter, or one with zero or one item, shows no indicator at all.
            if (itemCount == null || itemCount <= 1) {
                return@let
            }

            // Total track width: for 3 items this is 3 × 32dp + 2 × 8dp = 112dp, which is then
            // centered within the list's width.
            val width = itemCount * indicatorItemLength + indicatorItemPadding * (max(0, itemCount - 1))
            val indicatorStartX: Float = (recyclerView.width - width) / 2f
            val indicatorStartY = (recyclerView.height - (indicatorOffset / 2f))

            // Inactive dashes are drawn first, so the highlight painted afterwards lies on top.
            drawInactiveIndicators(canvas, indicatorStartX, indicatorStartY, itemCount)

            // Retrieve currently focused view
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // The cast throws unless the list uses a LinearLayoutManager. The first visible item
            // is treated as the current page.
            val focusedItemPosition: Int = layoutManager.findFirstVisibleItemPosition()

            // Without a laid-out visible item, only the inactive track is shown.
            if (focusedItemPosition == RecyclerView.NO_POSITION) {
                return
            }

            val focusedItem = layoutManager.findViewByPosition(focusedItemPosition)
            val focusedItemLeft = focusedItem?.left
            val focusedItemWidth = focusedItem?.width

            if (focusedItemLeft == null || focusedItemWidth == null) {
                return
            }

            // Progress is how far the current page has scrolled past its resting inset, as a
            // fraction of its width. With margin 0, width 1000 and left -250, progress is 0.25.
            val rawProgress = (focusedItemLeft - marginBetweenItems) * -1
            val progress = rawProgress.toFloat() / focusedItemWidth.toFloat()

            // The accelerate–decelerate curve eases the highlight, so a progress of 0.25 becomes
            // about 0.15, while 0.5 stays 0.5.
            drawHighlights(
                canvas = canvas,
                indicatorStartX = indicatorStartX,
                indicatorPosY = indicatorStartY,
                highlightPosition = focusedItemPosition,
                progress = interpolator.getInterpolation(progress),
                itemCount = itemCount
            )
        }
    }

    /**
     * Redraws on an alpha change and still returns super's answer on whether alpha was handled
     * here.
     */
    override fun onSetAlpha(alpha: Int): Boolean {
        val result = super.onSetAlpha(alpha)
        invalidate()
        return result
    }

    companion object
}
