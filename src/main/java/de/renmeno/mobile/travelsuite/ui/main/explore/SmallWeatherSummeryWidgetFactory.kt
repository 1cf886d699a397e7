/*
 * Builds the small weather summary view holder with the fragment's time provider, opening weather
 * detail for the coordinates it reports.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidgetVH

class SmallWeatherSummeryWidgetFactory(itemClass: Class<*>, private val adapter: ExploreNearbyAdapter) : TypedViewHolderFactory<SmallWeatherSummeryWidget>(itemClass) {

    override fun build(parent: ViewGroup): TypedViewHolder<SmallWeatherSummeryWidget> {
        // The callback gets three values but uses only the coordinates, so the last two have no
        // effect on which detail opens.
        return SmallWeatherSummeryWidgetVH(parent, adapter.fragment.timeProvider) { coordinates, _, _ ->
            adapter.fragment.showWeatherDetail(coordinates)
        }
    }
}
