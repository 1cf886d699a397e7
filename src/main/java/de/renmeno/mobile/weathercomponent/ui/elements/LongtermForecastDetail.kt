/*
 * A list item for one day of the long-term forecast. init inflates the item layout, checks that
 * the icon, date, description, maximum and minimum views exist, and wraps them in a
 * WeatherItemBinding. Assigning data then fills the icon, date, condition text and the two
 * temperature lines through that binding. When a temperature is known, its line uses a full text
 * with the rounded value and its limits. Otherwise it uses a partial text with the limits only.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.WeatherItemBinding
import org.threeten.bp.format.DateTimeFormatter
import app.weather.res.IdRes
import app.weather.res.LayoutRes
import app.weather.res.StringRes
import app.text.fromHtmlTrimmed
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastDay
import kotlin.math.roundToInt

class LongtermForecastDetail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Set once in init; every view write in the data setter goes through it.
     */
    private val binding: WeatherItemBinding

    /**
     * Built from the localized pattern string on the first formatted date, then reused.
     */
    private val dateFormat by lazy {
        DateTimeFormatter.ofPattern(context.getString(StringRes.longterm_forecast_date_format))
    }

    /**
     * Null is stored, but the views keep showing the previous day.
     */
    var data: LongtermForecastDay? = null
        set(value) {
            field = value
            if (value != null) {
                // The icon always uses the day variant of the condition's drawable.
                app.util.ViewHelpers.setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(context, value.forecast.kind.drawableResDay),
                    binding.imageView
                )
                // Date here and the condition text on the next line; the casts require those
                // binding views to be AppCompatTextView.
                binding.text.text = value.forecast.date.format(dateFormat)
                (binding.separatorView as AppCompatTextView).text = context.getString(value.forecast.kind.stringRes)

                // Example: minTemp 3.6 with limits 1.2 and 5.7 passes 4, 1 and 6 to the full text.
                // With minTemp null, only 1 and 6 go to the partial text.
                val minTemperatureText =
                    if (value.forecast.minTemp != null)
                        context.getString(
                            StringRes.longterm_forecast_min_temp_text_full,
                            value.forecast.minTemp.toFloat().roundToInt(),
                            value.forecast.minTempLowerLimit.roundToInt(),
                            value.forecast.minTempUpperLimit.roundToInt()
                        )
                    else
                        context.getString(
                            StringRes.longterm_forecast_min_temp_text_partial,
                            value.forecast.minTempLowerLimit.roundToInt(),
                            value.forecast.minTempUpperLimit.roundToInt()
                        )

                // The same choice applies to the maximum, using the max strings and limits.
                val maxTemperatureText =
                    if (value.forecast.maxTemp != null)
                        context.getString(
                            StringRes.longterm_forecast_max_temp_text_full,
                            value.forecast.maxTemp.toFloat().roundToInt(),
                            value.forecast.maxTempLowerLimit.roundToInt(),
                            value.forecast.maxTempUpperLimit.roundToInt()
                        )
                    else
                        context.getString(
                            StringRes.longterm_forecast_max_temp_text_partial,
                            value.forecast.maxTempLowerLimit.roundToInt(),
                            value.forecast.maxTempUpperLimit.roundToInt()
                        )

                (binding.secondView as AppCompatTextView).text = minTemperatureText.fromHtmlTrimmed()
                (binding.firstView as AppCompatTextView).text = maxTemperatureText.fromHtmlTrimmed()
            }
        }

    /**
     * The layout is inflated without attaching, then added as the only child. The lookups below
     * throw a NullPointerException naming the missing ID.
     */
    init {
        val root = LayoutInflater.from(context).inflate(
            LayoutRes.element_weather_longterm_detail,
            this,
            false
        )
        addView(root)

        // every required child of the layout must be present
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val uiIvWeatherIcon =
            androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.uiIvWeatherIcon) as AppCompatImageView?
                ?: throw missingView(IdRes.uiIvWeatherIcon)

        val uiTvDateTitle =
            androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.uiTvDateTitle) as AppCompatTextView?
                ?: throw missingView(IdRes.uiTvDateTitle)

        val uiTvWeatherDescriptionLongtermDetail =
            androidx.viewbinding.ViewBindings.findChildViewById(
                root,
                IdRes.uiTvWeatherDescriptionLongtermDetail
            ) as AppCompatTextView?
                ?: throw missingView(IdRes.uiTvWeatherDescriptionLongtermDetail)

        val uiTvWeatherTemperaturesMax =
            androidx.viewbinding.ViewBindings.findChildViewById(
                root,
                IdRes.uiTvWeatherTemperaturesMax
            ) as AppCompatTextView?
                ?: throw missingView(IdRes.uiTvWeatherTemperaturesMax)

        val uiTvWeatherTemperaturesMin =
            androidx.viewbinding.ViewBindings.findChildViewById(
                root,
                IdRes.uiTvWeatherTemperaturesMin
            ) as AppCompatTextView?
                ?: throw missingView(IdRes.uiTvWeatherTemperaturesMin)


        // The root must be a ConstraintLayout, or this cast throws. The binding receives the views
        // in the order icon, date, description, maximum, minimum.
        binding = WeatherItemBinding(
            root as ConstraintLayout,
            uiIvWeatherIcon,
            uiTvDateTitle,
            uiTvWeatherDescriptionLongtermDetail,
            uiTvWeatherTemperaturesMax,
            uiTvWeatherTemperaturesMin
        )
    }


}
