/*
 * Creates the view holder for one adapter item type, choosing its layout from a numeric kind. Kind
 * 0 gives a CountryInfoTopicViewHolder on the vehicle-type layout. Kinds 1 to 3 wrap the weather
 * additional-information, data-provider and divider bindings in a BindingViewHolder, and any other
 * value gives a WeatherWarningViewHolder. The item class passed in goes unchanged to the base
 * factory, and kind only picks what build inflates.
 */
package countryinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.resources.LayoutIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory as AdapterViewHolderFactory
import app.diff.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementDividerBinding
import de.renmeno.mobile.travelsuite.databinding.ElementSingleWeatherWarningBinding
import de.renmeno.mobile.travelsuite.databinding.ElementWeatherDataProviderBinding
import de.renmeno.mobile.travelsuite.databinding.ElementWeatherAdditionalInformationBinding
import app.weather.res.LayoutRes
import weatherwarning.WeatherWarningViewHolder

class ViewHolderFactory(type: Class<*>, private val kind: Int): AdapterViewHolderFactory(type) {
    /**
     * Each call inflates a fresh view with the parent's context, so the parent's theme applies,
     * and attachToRoot false leaves attaching to the RecyclerView.
     */
    override fun build(parent: ViewGroup): BaseViewHolder {
        return when (kind) {
            0 -> CountryInfoTopicViewHolder(parent, LayoutIds.li_vehicle_type)
            // bind only wraps the view just inflated; it creates no second view.
            1 -> BindingViewHolder(ElementWeatherAdditionalInformationBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.element_weather_additional_information,
                    parent,
                    false
                )
            ))
            2 -> BindingViewHolder(ElementWeatherDataProviderBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.element_weather_data_provider,
                    parent,
                    false
                )
            ))
            // The divider layout gets the same binding wrapper as kinds 1 and 2, with no extra
            // setup.
            3 -> BindingViewHolder(ElementDividerBinding.bind(
                LayoutInflater.from(parent.context).inflate(LayoutRes.element_divider, parent, false)
            ))
            else -> WeatherWarningViewHolder(ElementSingleWeatherWarningBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.element_single_weather_warning,
                    parent,
                    false
                )
            ))
        }
    }
}
