/*
 * Observes LiveData for a DayForecastFragment and updates views through its binding, which must be
 * a LoadingListBinding. Kind 0 writes temperature, status and background into the header. Other
 * kinds hide the loader, show the list and pass the list to the fragment's adapter.
 */
package ui.hilt.fragment

import adapterlambdas.IndexedLambda
import androidx.lifecycle.Observer
import app.ui.binding2.LoadingListBinding
import app.util.ViewHelpers
import app.util.show
import app.util.hide
import dl.DrawableResolver
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherHeaderData

/** Kind 0 binds the header data, any other kind shows the loaded forecast list. */
class WeatherObserver(
    private val owner: DayForecastFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val header = value as WeatherHeaderData?
                if (header != null) {
                    (owner.binding as LoadingListBinding).tvHeaderTemp.text = header.temperature
                    (owner.binding as LoadingListBinding).tvHeaderStatus.text = header.status
                    val ivHeaderBackground = (owner.binding as LoadingListBinding).ivHeaderBackground
                    // When the fragment has no context, a null drawable is passed instead of
                    // resolving the background.
                    val context = owner.context
                    ViewHelpers.setImageDrawable(
                        if (context != null) DrawableResolver.resolve(context, header.background) else null,
                        ivHeaderBackground,
                    )
                }
            }

            else -> {
                // The list view is shown even when the value is null; only the adapter submission
                // is skipped in that case.
                val list = value as List<*>?
                (owner.binding as LoadingListBinding).uiLoading.hide()
                (owner.binding as LoadingListBinding).rvWeatherContent.show()
                if (list != null) {
                    owner.adapter.submit(list, IndexedLambda(5), IndexedLambda(6))
                }
            }
        }
    }
}
