/*
 * Acts as a callback for a DayForecastFragment. WeatherViewHolderFactory creates kind 0 for
 * warning rows, and the class casts its event to match its kind. The loading branch assumes the
 * fragment's binding is a LoadingListBinding created by ForecastBindingInflater.
 */
package ui.hilt.fragment

import android.content.Intent
import app.security.AppUtils
import app.ui.binding2.LoadingListBinding
import app.util.show
import app.util.hide
import de.renmeno.mobile.weathercomponent.ui.warning.WeatherWarningDetailActivity
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import weather.forecast.ForecastDay

/** Kind 0 opens the warning detail screen, any other kind toggles the loading view. */
class WarningDetailLauncher(
    private val owner: DayForecastFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                val warnings = event as PoiWeatherWarnings
                val activity = owner.activity
                // When the fragment is detached, activity is null and the event is dropped without
                // opening anything.
                if (activity != null) {
                    val intent = Intent(activity, WeatherWarningDetailActivity::class.java)
                    // The warnings travel to the detail activity as an intent extra under the
                    // ARG_WEATHER_WARNING key.
                    AppUtils.putExtras(intent, "ARG_WEATHER_WARNING" to warnings)
                    activity.startActivity(intent)
                }
            }

            else -> {
                // Only ForecastDay.LOADING shows the loading view and hides the list. Any other
                // value, including null, hides the loader and shows the list.
                when (event as ForecastDay?) {
                    ForecastDay.LOADING -> {
                        (owner.binding as LoadingListBinding).uiLoading.show()
                        (owner.binding as LoadingListBinding).rvWeatherContent.hide()
                    }

                    else -> {
                        (owner.binding as LoadingListBinding).uiLoading.hide()
                        (owner.binding as LoadingListBinding).rvWeatherContent.show()
                    }
                }
            }
        }
    }
}
