/*
 * Builds one of two view holders for the fragment's adapter, chosen by kind. Kind 0 inflates the
 * weather warning row and gives it a WarningDetailLauncher of kind 0, which opens the warning
 * detail screen on an event. Any other kind inflates the detailed list layout, requires its inner
 * RecyclerView, and hands it to ForecastListViewHolder.
 */
package ui.hilt.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidutil.AbstractServiceLocator
import app.diff.WeatherViewHolder
import app.forecast.ForecastListViewHolder
import app.forecast.TimeOfDay
import app.ui.adapter.ViewHolderFactory
import app.ui.binding2.FrameListBinding
import app.ui.binding2.TwoLinearLayoutsBinding
import app.weather.res.IdRes
import app.weather.res.LayoutRes
import org.threeten.bp.LocalTime

class WeatherViewHolderFactory<T>(
    itemClass: Class<T>,
    private val owner: DayForecastFragment,
    val kind: Int,
) : ViewHolderFactory<T>(itemClass) {
    override fun build(parent: ViewGroup) = when (kind) {
        0 -> {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutRes.element_weather_warning_vh, parent, false)
                ?: throw NullPointerException("rootView")
            val layout = view as LinearLayout
            // The same LinearLayout is passed twice because it is both the binding root and its
            // content.
            val binding = TwoLinearLayoutsBinding(layout, layout)
            WeatherViewHolder(binding, WarningDetailLauncher(owner, 0))
        }

        else -> {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutRes.element_weather_detailed_list, parent, false)
            val rvDetailedWeatherInfo = IdRes.rvDetailedWeatherInfo
            // A missing RecyclerView fails fast with the resource name, the same way
            // ForecastBindingInflater reports it.
            val recyclerView = AbstractServiceLocator.findChildViewById<RecyclerView>(view, rvDetailedWeatherInfo)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(rvDetailedWeatherInfo)
                )
            val binding = FrameListBinding(view as FrameLayout, recyclerView)
            ForecastListViewHolder(
                binding, if (owner.forecastType == DailyForecastType.TOMORROW) {
                    TimeOfDay(LocalTime.of(8, 0))
                } else {
                    null
                }
            )
        }
    }
}
