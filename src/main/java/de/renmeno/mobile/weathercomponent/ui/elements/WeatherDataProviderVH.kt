/*
 * View holder for the data-provider row, built on the element_weather_data_provider layout and
 * sized to full width with content height inside the RecyclerView.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.weathercomponent.R

class WeatherDataProviderVH(parent: ViewGroup) : TypedViewHolder<WeatherDataProvider>(R.layout.element_weather_data_provider, parent) {

    init {

        itemView.apply {
            // Replacing the params with RecyclerView.LayoutParams makes the row span the list's
            // width.
            rootView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    }

    override fun bind(dataItem: WeatherDataProvider) {

    }
}
