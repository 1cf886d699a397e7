/*
 * Binds a ForecastItem into the small weather widget. Each bind reads the current time once from
 * the TimeProvider and takes the first forecast hour returned for that time. It then fills the
 * title, the min/max line, the hour's values, the icon, the description and the warning view from
 * that hour and the item. The row view is reused across items, so every bind sets the visibility
 * of the card and of the warning view again instead of relying on the previous item's state. The
 * click listener is also replaced on each bind, so it always acts on the item bound last.
 */
package weather.forecast2

import app.diff.BindingViewHolder
import app.ui.binding2.WeatherWidgetSmallBinding
import app.util.hide
import app.util.show
import de.renmeno.mobile.weathercomponent.R
import de.renmeno.mobile.weathercomponent.business.extension.getNextHourForecasts
import de.renmeno.mobile.weathercomponent.business.extension.getNextMinMaxTemperature
import de.renmeno.mobile.weathercomponent.business.helper.LocalizationHelper
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast as DailyForecast
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import de.renmeno.mobile.weathercomponent.ui.WeatherForecastActivity
import geo.GeoCoordinate

/**
 * The small weather widget of a [ForecastItem]: the coming hour's temperature, weather and
 * precipitation chance, the rest of the day's minimum and maximum, and the first weather warning.
 * Hidden when the forecast holds no coming hour. A tap goes to [onCardClick], or without one opens
 * the place's forecast.
 */
open class ForecastViewHolder(
    binding: WeatherWidgetSmallBinding,
    private val timeProvider: TimeProvider,
    private val onCardClick: ((GeoCoordinate, String?, List<DailyForecast>) -> Unit)?
) : BindingViewHolder(binding) {

    /**
     * Lazy because it needs itemView's context; once built, the same helper serves every later
     * bind of this holder.
     */
    private val localizationHelper by lazy { LocalizationHelper(itemView.context) }

    override fun bind(item: Any?) {
        val data = item as ForecastItem
        val now = timeProvider.getCurrentTime()
        val currentHour = data.forecasts.getNextHourForecasts(now, 1).firstOrNull()
        // Without an hour the whole card is hidden and the binding below is skipped, so its views
        // keep the previous item's values until a later bind shows the card again.
        if (currentHour == null) {
            itemView.hide()
            return
        }
        itemView.show()
        val (min, max) = data.forecasts.getNextMinMaxTemperature(now)
        with(binding as WeatherWidgetSmallBinding) {
            titleText.text = data.title
            // A null min or max shows as "-" in its place in the format, not as a temperature.
            subtitleText.text = context.getString(
                R.string.weather_min_max_format,
                min?.let { localizationHelper.getLocalizedSimpleTemperatureString(it) } ?: "-",
                max?.let { localizationHelper.getLocalizedSimpleTemperatureString(it) } ?: "-"
            )
            temperatureText.text = localizationHelper.getLocalizedFullTemperatureString(currentHour.temperature)
            // A missing precipitation or probability counts as 0.0, so a zero percentage is shown
            // rather than an empty text.
            precipitationText.text =
                localizationHelper.getLocalizedPercentageString(currentHour.precipitation?.probability ?: 0.0)
            icon.setImageResource(currentHour.getDrawableResource())
            descriptionText.setText(currentHour.getStringResource())

            val warning = data.poiWeatherWarnings.weatherWarnings.firstOrNull()
            if (warning == null) {
                warningView.hide()
            } else {
                warningView.setWarning(warning, true)
                warningView.show()
            }

            // A non-null onCardClick returns Unit, which is not null, so the elvis branch runs
            // only when onCardClick is null and then opens WeatherForecastActivity for the place.
            root.setOnClickListener {
                onCardClick?.invoke(data.coordinates, data.title, data.forecasts)
                    ?: WeatherForecastActivity.show(itemView.context, data.coordinates, data.title)
            }
        }
    }
}
