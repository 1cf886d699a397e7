/*
 * Draws one day's cell of the long-term temperature graph. For both the maximum set and the
 * minimum set it draws a filled band and a center line, then the two center temperatures as degree
 * labels and optional highlight dots. Every temperature maps to a y position by scaling its
 * distance from overallMin with yscale, measuring from the bottom of the view, then shifting up
 * with adjustY. Start and end values, when present, place the shapes at the cell's left and right
 * edges. Setting data always redraws; drawHighlights redraws only on change.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.resources2.ChartPaintFactory
import app.units.UnitFormatter
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastGraphData
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastGraphSet
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastSingleGraphDefinition
import app.util.ViewUtils

class LongtermForecastGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Formats the degree labels; it is resolved when the first label is drawn.
     */
    private val localizationHelper by lazy { ChartPaintFactory(context, 4).invoke() as UnitFormatter }

    /**
     * Each paint is created by the factory on first draw. The bands use the background paints, and
     * the center lines use the foreground paints.
     */
    private val minBackgroundPaintLazy = lazy { ChartPaintFactory(context, 8).createPaint() }
    private val minForegroundPaintLazy = lazy { ChartPaintFactory(context, 9).createPaint() }
    private val maxBackgroundPaintLazy = lazy { ChartPaintFactory(context, 5).createPaint() }
    private val maxForegroundPaintLazy = lazy { ChartPaintFactory(context, 6).createPaint() }
    private val maxHighlightPaintLazy = lazy { ChartPaintFactory(context, 7).createPaint() }
    private val minHighlightPaintLazy = lazy { ChartPaintFactory(context, 10).createPaint() }
    private val textPaintLazy = lazy { ChartPaintFactory(context, 11).createPaint() }

    private val maxBackgroundPaint: Paint by maxBackgroundPaintLazy
    private val maxForegroundPaint: Paint by maxForegroundPaintLazy
    private val maxHighlightPaint: Paint by maxHighlightPaintLazy
    private val minBackgroundPaint: Paint by minBackgroundPaintLazy
    private val minForegroundPaint: Paint by minForegroundPaintLazy
    private val minHighlightPaint: Paint by minHighlightPaintLazy
    private val textPaint: Paint by textPaintLazy

    var data: LongtermForecastGraphData? = null
        set(value) {
            field = value
            invalidate()
        }

    var drawHighlights = false
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private val overallMin: Float
        get() = data?.overallMin ?: 0f

    /**
     * Both values fall back to 0 without data. With overallMin -2 and overallMax 12, the range is
     * 14.
     */
    private val overallTempRange: Float
        get() = (data?.overallMax ?: 0f) - (data?.overallMin ?: 0f)

    companion object {
        // Pixel sizes from the system display density, fixed when the class loads. A 10 dp offset
        // plus a 16 dp label height give a 26 dp label space.
        private val LABEL_OFFSET = Resources.getSystem().displayMetrics.density * 10
        val LABEL_HEIGHT = Resources.getSystem().displayMetrics.density * 16
        private val LABEL_SPACE = LABEL_OFFSET + LABEL_HEIGHT

        val GRAPH_TOP_PADDING = ViewUtils.dpToPx(154)
        val HIGHLIGHT_RADIUS = Resources.getSystem().displayMetrics.density * 5


    }

    /**
     * Shifts a y position up by the label space and the top padding.
     */
    fun adjustY(y: Float) = y - LABEL_SPACE - GRAPH_TOP_PADDING

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Example at density 1, taking GRAPH_TOP_PADDING as 154 px: a height of 500 leaves 500 -
        // 52 - 154 = 294 px for a range of 14, so yscale is 21. Then 12 degrees over an overallMin
        // of -2 lands at adjustY(500 - 294) = 26, and -2 lands at adjustY(500) = 320. A range of 0
        // makes yscale infinite under float division.
        val yscale = (height - 2 * LABEL_SPACE - GRAPH_TOP_PADDING) / overallTempRange
        val centerX = width / 2f

        data?.let { graphData ->
            drawTemperatureBand(
                canvas,
                centerX,
                yscale,
                graphData.maxTemperatureGraph,
                maxBackgroundPaint,
                maxForegroundPaint
            )
            drawTemperatureBand(
                canvas,
                centerX,
                yscale,
                graphData.minTemperatureGraph,
                minBackgroundPaint,
                minForegroundPaint
            )

            // MAX
            graphData.maxTemperatureGraph.centerGraph?.let { graph ->
                drawLabel(
                    canvas,
                    graph.centerY,
                    centerX,
                    yscale,
                    graph,
                    -LABEL_OFFSET
                )
                // Drawn only on request, as a dot of radius 5 dp on the center point.
                if (drawHighlights) {
                    canvas.drawCircle(
                        centerX,
                        adjustY(
                            height - (graphData.maxTemperatureGraph.centerGraph!!.centerY - overallMin) * yscale
                        ),
                        HIGHLIGHT_RADIUS,
                        maxHighlightPaint
                    )
                }
            }

            // MIN
            graphData.minTemperatureGraph.centerGraph?.let { graph ->
                drawLabel(
                    canvas,
                    graph.centerY,
                    centerX,
                    yscale,
                    graph,
                    LABEL_OFFSET + LABEL_HEIGHT
                )
                if (drawHighlights) {
                    canvas.drawCircle(
                        centerX,
                        adjustY(
                            height - (graphData.minTemperatureGraph.centerGraph!!.centerY - overallMin) * yscale
                        ),
                        HIGHLIGHT_RADIUS,
                        minHighlightPaint
                    )
                }
            }
        }

    }

    /**
     * Fills the area outlined by the set's min and max graphs. The outline starts at the left
     * edge, or at the center when minGraph has no start, and runs along minGraph to the center. It
     * goes to the right edge only when both graphs have an end, then back along maxGraph to the
     * center. It returns to the left edge when both graphs have a start, and otherwise back to
     * minGraph's center. Then it strokes centerGraph, if present, from its start through the
     * center to its end.
     */
    fun drawTemperatureBand(
        canvas: Canvas,
        centerX: Float,
        yscale: Float,
        graphSet: LongtermForecastGraphSet,
        paint: Paint,
        linePaint: Paint
    ) {
        val maxLine = Path()
        val minGraph = graphSet.minGraph
        val startY = minGraph.startY
        if (startY != null) {
            maxLine.moveTo(0f, adjustY(height - (startY - overallMin) * yscale))
        } else {
            maxLine.moveTo(centerX, adjustY(height - (minGraph.centerY - overallMin) * yscale))
        }
        maxLine.lineTo(centerX, adjustY(height - (minGraph.centerY - overallMin) * yscale))
        val endY = minGraph.endY
        val maxGraph = graphSet.maxGraph
        if (endY != null && maxGraph.endY != null) {
            maxLine.lineTo(2 * centerX, adjustY(height - (endY - overallMin) * yscale))
            maxLine.lineTo(
                2 * centerX,
                adjustY(height - (maxGraph.endY!! - overallMin) * yscale)
            )
        }
        maxLine.lineTo(centerX, adjustY(height - (maxGraph.centerY - overallMin) * yscale))
        val minStartY = minGraph.startY
        val maxStartY = maxGraph.startY
        if (minStartY != null && maxStartY != null) {
            maxLine.lineTo(0f, adjustY(height - (maxStartY - overallMin) * yscale))
            maxLine.lineTo(0f, adjustY(height - (minStartY - overallMin) * yscale))
        } else {
            maxLine.lineTo(centerX, adjustY(height - (minGraph.centerY - overallMin) * yscale))
        }
        canvas.drawPath(maxLine, paint)

        val centerGraph = graphSet.centerGraph;

        if (centerGraph != null) {
            val line = Path()
            val cStartY = centerGraph.startY
            // With a start value, the line begins one dp left of the cell and runs to x 0. The end
            // likewise runs one dp past the width, so the stroke spans the whole cell.
            if (cStartY != null) {
                line.moveTo(
                    -1f * Resources.getSystem().displayMetrics.density,
                    adjustY(height - (cStartY - overallMin) * yscale)
                )
                line.lineTo(0f, adjustY(height - (cStartY - overallMin) * yscale))
            } else {
                line.moveTo(centerX, adjustY(height - (centerGraph.centerY - overallMin) * yscale))
            }

            line.lineTo(
                centerX,
                adjustY(height - (centerGraph.centerY - overallMin) * yscale)
            )

            val cEndY = centerGraph.endY
            if (cEndY != null) {
                line.lineTo(
                    width.toFloat(),
                    adjustY(height - (cEndY - overallMin) * yscale)
                )
                line.lineTo(
                    (width + ViewUtils.dpToPx(1)).toFloat(),
                    adjustY(height - (cEndY - overallMin) * yscale)
                )

            }

            canvas.drawPath(line, linePaint)
        }

    }

    /**
     * Draws value as degrees at the graph's center height plus labelOffset. onDraw passes
     * -LABEL_OFFSET for the maximum, which puts the baseline 10 dp above the point, and
     * LABEL_OFFSET + LABEL_HEIGHT for the minimum, which puts it 26 dp below. The text starts half
     * the text size left of the center.
     */
    fun drawLabel(
        canvas: Canvas,
        value: Float,
        centerX: Float,
        yscale: Float,
        graph: LongtermForecastSingleGraphDefinition,
        labelOffset: Float
    ) {
        val label =
            localizationHelper.formatDegrees(value.toDouble())
        canvas.drawText(
            label,
            centerX - textPaint.textSize / 2,
            adjustY(height - (graph.centerY - overallMin) * yscale) + labelOffset,
            textPaint
        )
    }


}
