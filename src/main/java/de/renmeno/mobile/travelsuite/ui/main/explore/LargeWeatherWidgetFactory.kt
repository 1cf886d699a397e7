/*
 * Builds the large weather card view holder, which receives the fragment's time provider and opens
 * weather detail on tap.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.weathercomponent.business.widget.LargeWeatherWidget
import de.renmeno.mobile.weathercomponent.business.widget.LargeWeatherWidgetCardVH

class LargeWeatherWidgetFactory(itemClass: Class<*>, private val adapter: ExploreNearbyAdapter) : TypedViewHolderFactory<LargeWeatherWidget>(itemClass) {

    override fun build(parent: ViewGroup): TypedViewHolder<LargeWeatherWidget> {
        // Whatever the card passes to its tap callback goes unchanged to showWeatherDetail.
        return LargeWeatherWidgetCardVH(parent, adapter.fragment.timeProvider) {
            adapter.fragment.showWeatherDetail(it)
        }
    }
}
