/*
 * Builds the small weather widget holder from a WeatherWidgetSmallBinding inflated with the
 * parent's context. The holder also gets the held activity's timeProvider, read at each build, and
 * a new WeatherDialogAction on that activity.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding2.WeatherWidgetSmallBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiWeatherInfoVH

class PoiWeatherInfoFactory(view: Class<*>, private val activity: PoiDetailsActivity) : ViewHolderFactory(view) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = WeatherWidgetSmallBinding.inflate(inflater, parent)
        return asBaseViewHolder(PoiWeatherInfoVH(
            itemBinding,
            activity.timeProvider,
            WeatherDialogAction(activity)
        ))
    }
}
