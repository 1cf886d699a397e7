/*
 * Builds the objects a forecast graph needs, chosen by the integer passed at construction: invoke
 * returns the cache directory for type 2, a new UnitFormatter for type 4, and otherwise whatever
 * createPaint makes. createPaint maps types 5 to 10 to the fill, stroke and highlight paints of
 * the max and min temperature curves. Type 1 gets a plain coloured paint, and every other value
 * gets the label text paint. Each call creates a new object, so callers keep what they receive.
 */
package app.resources2

import android.content.Context
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.units.UnitFormatter
import app.weather.res.ColorRes
import app.weather.res.FontRes
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastGraphView

/**
 * Supplies the value selected by [messageType]: the cache directory, a [UnitFormatter] or one of
 * the [Paint]s of the forecast graph.
 *
 */
class ChartPaintFactory(private val context: Context, private val messageType: Int) :
    Function0<Any> {

    /**
     * Types 2 and 4 never reach here through invoke, but a direct call with them falls through to
     * the label paint.
     */
    fun createPaint(): Paint {
        return when (messageType) {
            1 -> {
                val paint = Paint()
                // Reads its colour from the ColorRes of this package, not the imported one, and
                // sets no style, anti-aliasing or text size, so Paint's defaults apply.
                paint.color = ContextCompat.getColor(context, app.resources2.ColorRes.black_secondary)
                paint
            }
            5 -> {
                val paint = Paint()
                paint.style = Paint.Style.FILL
                paint.color = ContextCompat.getColor(context, ColorRes.maxTempBackground)
                paint.isAntiAlias = true
                paint
            }
            6 -> {
                val paint = Paint()
                paint.style = Paint.Style.STROKE
                paint.color = ContextCompat.getColor(context, ColorRes.maxTempForeground)
                // Stroke width is in pixels; for example, type 6 yields an anti-aliased 10-pixel
                // line in the max foreground colour.
                paint.strokeWidth = 10f
                paint.isAntiAlias = true
                paint
            }
            7 -> {
                val paint = Paint()
                paint.style = Paint.Style.FILL
                paint.color = ContextCompat.getColor(context, ColorRes.maxTempHighlight)
                paint.isAntiAlias = true
                paint
            }
            8 -> {
                val paint = Paint()
                paint.style = Paint.Style.FILL
                paint.color = ContextCompat.getColor(context, ColorRes.minTempBackground)
                paint.isAntiAlias = true
                paint
            }
            9 -> {
                val paint = Paint()
                paint.style = Paint.Style.STROKE
                paint.color = ContextCompat.getColor(context, ColorRes.minTempForeground)
                paint.strokeWidth = 10f
                paint.isAntiAlias = true
                paint
            }
            10 -> {
                val paint = Paint()
                paint.style = Paint.Style.FILL
                paint.color = ContextCompat.getColor(context, ColorRes.minTempHighlight)
                paint.isAntiAlias = true
                paint
            }
            else -> {
                val paint = Paint()
                paint.style = Paint.Style.FILL
                // Example: type 3 lands here and gives a filled text paint whose size is the
                // graph's label height.
                paint.textSize = LongtermForecastGraphView.LABEL_HEIGHT
                paint.color = ContextCompat.getColor(context, ColorRes.black_high)
                paint.typeface = ResourcesCompat.getFont(context, FontRes.milo_adac_mob_regular)
                paint.isAntiAlias = true
                paint
            }
        }
    }

    /**
     * Type 2 gives the cache directory. Type 4 gives a new UnitFormatter.
     * Every other type, including unknown ones, gives a paint from createPaint.
     */
    override fun invoke(): Any {
        return when (messageType) {
            1 -> createPaint()
            2 -> context.getCacheDir()
            4 -> UnitFormatter(context)
            5 -> createPaint()
            6 -> createPaint()
            7 -> createPaint()
            8 -> createPaint()
            9 -> createPaint()
            10 -> createPaint()
            else -> createPaint()
        }
    }

}
