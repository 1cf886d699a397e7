/*
 * Acts as a no-argument function that returns either one detail item's size or a spacing
 * decoration, depending on kind. The size is recomputed from the tablet flag and the screen width
 * on every call.
 */
package app.forecast

import app.util.ViewUtils
import app.weather.res.BoolRes
import de.renmeno.mobile.weathercomponent.ui.elements.DetailedWeatherInfoView
import kotlin.math.roundToInt

class DetailedWeatherInfoFactory(private val view: DetailedWeatherInfoView, private val kind: Int) : () -> Any {
    private val itemDimensions
        get() = if (view.context.resources.getBoolean(BoolRes.isTablet)) {
            ItemDimensions((ViewUtils.dpToPx(88) * 1.3f).roundToInt(), (ViewUtils.dpToPx(8) * 1.3f).roundToInt())
        } else {
            val width = view.context.resources.displayMetrics.widthPixels
            val restWidth = width - 3.5 * ViewUtils.dpToPx(88) - 4 * ViewUtils.dpToPx(8)

            // Phones fit 3.5 items and 4 gaps into the width. With width 1080, dpToPx(88)=264 and
            // dpToPx(8)=24, restWidth is 60, so the item is 264+12=276 and the spacing is
            // 24+4.5=28.5, which rounds to 29. A negative restWidth shrinks both below their base
            // sizes.
            ItemDimensions((0.7 * restWidth / 3.5 + ViewUtils.dpToPx(88)).roundToInt(), (0.3 * restWidth / 4.0 + ViewUtils.dpToPx(8)).roundToInt())
        }

    override fun invoke(): Any {
        return when (kind) {
            // Any kind other than 0 takes its spacing from DetailedWeatherInfoView.dimensionsOf,
            // not from itemDimensions.
            0 -> itemDimensions
            else -> SpacingDecoration(DetailedWeatherInfoView.dimensionsOf(view).spacing)
        }
    }
}
