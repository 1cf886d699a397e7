/*
 * Binds a small weather summary row. It may first remove the card styling, then look for a
 * forecast covering the next hour. If there is none, the row is hidden. Otherwise it fills in the
 * temperature, the min/max range, location, precipitation, icon, description, dividers and a
 * warning sign chosen by the number of warnings. Clicks go to the supplied callback, or open the
 * forecast screen with the coordinates and title. Being open and generic over T, it can also bind
 * subclasses of the widget.
 */
package de.renmeno.mobile.weathercomponent.business.widget

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import base.common.data.geo.location.GeoPoint
import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.weathercomponent.R
import de.renmeno.mobile.weathercomponent.business.extension.getNextHourForecasts
import de.renmeno.mobile.weathercomponent.business.extension.getNextMinMaxTemperature
import de.renmeno.mobile.weathercomponent.business.helper.LocalizationHelper
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import de.renmeno.mobile.weathercomponent.ui.WeatherForecastActivity

import kotlinx.android.synthetic.main.element_weather_explore_widget_small.view.*

import org.threeten.bp.format.DateTimeFormatter

import app.util.hide
import app.util.setMargins
import app.util.show

open class SmallWeatherSummeryWidgetVH<T : SmallWeatherSummeryWidget>(
    parent: ViewGroup,
    private val timeProvider: TimeProvider,
    private val onWeatherClick: ((coordinates: GeoPoint, locationString: String?, forecasts: List<WeatherDayDetailForecast>) -> Unit)?
) :
    TypedViewHolder<T>(
        R.layout.element_weather_explore_widget_small,
        parent
    ) {

    private val WEATHER_TIME_FORMAT = DateTimeFormatter.ISO_ZONED_DATE_TIME
    private val dateTimeFormat = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * Built on first use, once itemView has a context, and reused on every later bind.
     */
    private val localizationHelper: LocalizationHelper by lazy {
        LocalizationHelper(itemView.context)
    }

    fun setTemperatureText(text: String) =
        itemView.tvCurrentTemp.setText(text)

    override fun bind(dataItem: T) = with(itemView) {
        // Unwrapped items render flat: the card gets a transparent background, zero elevation and
        // zero margins.
        if (!dataItem.wrapInsideCard) {
            cardView.setCardBackgroundColor(
                ContextCompat.getColor(this@SmallWeatherSummeryWidgetVH.context, R.color.transparent)
            )
            cardView.cardElevation = 0f
            cardView.setMargins(0, 0, 0, 0)
        }

        // Asks for at most one forecast from the current time onward. An empty result means there
        // is nothing current to show.
        val currentHourForecast =
            dataItem.forecasts.getNextHourForecasts(timeProvider.getCurrentTime(), 1)
                .firstOrNull()
        // The rest of the binding only runs when a next-hour forecast exists.
        if (currentHourForecast == null) {
            hide()
        } else {
            show()
            val weatherAnalysis = dataItem.analysis

            // Both bounds are force-unwrapped, so a null first or second value throws here.
            val minMaxTemperature =
                dataItem.forecasts.getNextMinMaxTemperature(time = timeProvider.getCurrentTime())
            tvMinMaxTemp.text = this@SmallWeatherSummeryWidgetVH.context.getString(
                R.string.weather_min_max_format,
                localizationHelper.getLocalizedSimpleTemperatureString(minMaxTemperature.first!!),
                localizationHelper.getLocalizedSimpleTemperatureString(minMaxTemperature.second!!)
            )
            setTemperatureText(
                localizationHelper.getLocalizedFullTemperatureString(currentHourForecast.temperature)
            )


            tvLocation.text = dataItem.title

            // When there is no precipitation data or no probability, 0.0 is passed on for display.
            tvPrecipitation.text = localizationHelper.getLocalizedPercentageString(
                currentHourForecast.precipitation?.probability ?: 0.0
            )
            ivWeatherIcon.setImageResource(currentHourForecast.getDrawableResource())
            tvCurrentDescription.text =
                this@SmallWeatherSummeryWidgetVH.context.getString(currentHourForecast.getStringResource())

            // INVISIBLE rather than GONE keeps the divider's space, so the row layout is the same
            // whatever the flags are.
            weatherListDividerTop.visibility =
                if (dataItem.dividerTop) View.VISIBLE else View.INVISIBLE
            weatherListDividerBottom.visibility =
                if (dataItem.dividerBottom) View.VISIBLE else View.INVISIBLE

            // The icon depends on how many warnings there are. Two or more show the generic red
            // warning icon. Exactly one shows its intensity colour's drawable, or the red alert
            // icon if it has no colour. None hides the sign. For example, three warnings show
            // ic_warning_red.
            val warnings = dataItem.poiWeatherWarnings.weatherWarnings
            if (warnings.size > 1) {
                ivWarningSign.setImageResource(R.drawable.ic_warning_red)
                ivWarningSign.show()
            } else if (warnings.size == 1) {
                ivWarningSign.setImageResource(
                    warnings.first().intensityColor?.drawableRes
                        ?: R.drawable.ic_alert_red
                )
                ivWarningSign.show()
            } else {
                ivWarningSign.hide()
            }

            // Each bind replaces the listener, so a recycled row acts on the item it currently
            // shows.
            setOnClickListener {
                // The safe call gives null only when onWeatherClick is null, so the forecast
                // screen starts only without a callback. In that case it receives the coordinates
                // and the title.
                if (onWeatherClick?.invoke(
                        dataItem.coordinates,
                        dataItem.title,
                        dataItem.forecasts
                    ) == null
                ) {
                    //default open
                    WeatherForecastActivity.startWith(itemView.context, dataItem.coordinates, dataItem.title)
                }
            }
        }
    }
}
