/*
 * Fills one hourly detail cell from a DetailedWeatherInfo: the time, a day or night icon, the
 * temperature, the precipitation chance with rain and snow amounts, and wind with gusts. The cell
 * width is set once, when the holder is constructed. bind must be given a DetailedWeatherInfo, or
 * the cast throws. Each bind writes every text view again.
 */
package app.forecast

import android.view.View
import app.diff.BindingViewHolder
import app.ui.binding2.WeatherDetailsBinding
import app.units.UnitFormatter
import app.weather.res.StringRes
import app.util.show
import de.renmeno.mobile.weathercomponent.business.model.Daytime as DayNight
import model.PrecipitationType
import java.util.Locale
import kotlin.math.roundToInt
import org.threeten.bp.format.DateTimeFormatter

class DetailedWeatherViewHolder(binding: WeatherDetailsBinding, width: Int) : BindingViewHolder(binding) {
    val localizationHelper by lazy { UnitFormatter(binding.root.context) }

    init {
        // Needs the root view to already have layout params; the width is applied once per holder,
        // not on each bind.
        binding.root.layoutParams.width = width
    }

    override fun bind(dataItem: Any?) {
        val hourly = dataItem as DetailedWeatherInfo
        val binding = this.binding as WeatherDetailsBinding
        // A null time leaves the label empty; hours use the 24-hour HH:mm pattern.
        binding.currentTempText.text = hourly.time.time?.format(DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.GERMAN)) ?: ""
        // Any dayNight value other than DAY gets the night icon.
        binding.secondaryIcon.setImageResource(hourly.forecast.let { if (it.dayNight == DayNight.DAY) it.kind.dayIconRes else it.kind.nightIconRes })

        binding.currentDescriptionText.text = localizationHelper.formatDegrees(hourly.forecast.temperature)

        val measurement = hourly.forecast.measurement
        if (measurement != null) {
            binding.locationText.text = localizationHelper.formatPercentage(measurement.percentage)
            val amounts: List<Pair<PrecipitationType, Double>>? = measurement.amounts

            // When several entries share a type, the last one overwrites the earlier ones.
            amounts?.forEach {
                when (it.first) {
                    PrecipitationType.RAIN -> binding.minMaxText.text = localizationHelper.formatHeight(it.second)
                    PrecipitationType.SNOW -> binding.precipitationText.text = String.format(localizationHelper.context.getString(StringRes.format_height_cm, it.second.roundToInt()))
                }
            }

            // A missing, zero or negative rain amount is shown as height 0.0 in place of the value
            // set in the loop.
            if (amounts?.any { it.first == PrecipitationType.RAIN && it.second > 0.0 } != true) {
                binding.minMaxText.text = localizationHelper.formatHeight(0.0)
            }

            // The snow views become visible only for a positive snow amount; otherwise they are
            // made invisible but keep their layout space.
            if (amounts?.any { it.first == PrecipitationType.SNOW && it.second > 0.0 } != true) {
                binding.primaryIcon?.visibility = View.INVISIBLE
                binding.precipitationText?.visibility = View.INVISIBLE
            } else {
                binding.primaryIcon.show()
                binding.precipitationText.show()
            }
        } else {
            // Without measurement data, the precipitation fields show a dash or stay blank and the
            // snow views are hidden.
            binding.locationText.text = "-"
            binding.minMaxText.text = "-"
            binding.precipitationText.text = ""
            binding.primaryIcon?.visibility = View.INVISIBLE
            binding.precipitationText?.visibility = View.INVISIBLE
        }

        val wind = hourly.forecast.wind
        val conditionText: String = wind?.condition?.let { context.getString(it.textRes) } ?: "-"

        val speedText = wind?.let { localizationHelper.formatSpeed(it.speed) } ?: "-"
        // When there is no wind data, this gives two dashes separated by a space.
        binding.dayText.text = String.format("%s %s", conditionText, speedText)

        binding.timeText.show()
        val gustSpeed = wind?.gust
        // The gust is cut to a whole number before formatting, so 12.7 is formatted as 12.0; a
        // null gust shows a dash.
        binding.timeText.text = gustSpeed?.toInt()?.let { context.getString(StringRes.wind_gust, localizationHelper.formatSpeed(it.toDouble())) } ?: "-"
    }
}
