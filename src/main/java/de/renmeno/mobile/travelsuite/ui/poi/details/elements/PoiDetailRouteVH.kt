/*
 * Binds the route row of a POI's details: the distance as title, a travel-mode icon when routing
 * data supplies one, a tour or general subtitle, and a tap that passes the POI's coordinates and
 * name to openMap.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.resources3.DrawableIds
import app.resources3.StringIds
import app.ui.binding.ActionViewBinding
import contextext.findActivity
import de.renmeno.mobile.travelsuite.ui.mainMap.openMap
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailRouteItem
import de.renmeno.mobile.travelsuite.util.locationAndArea.getDistanceText
import core.base.ui.adapter.BindingViewHolder
import viewext.gone
import app.util.show

class PoiDetailRouteVH(binding: ActionViewBinding) :
    BindingViewHolder<PoiDetailRouteItem, ActionViewBinding>(binding) {

    override fun bind(dataItem: PoiDetailRouteItem) {
        binding.actionView.setTitle(dataItem.poiInfo.getDistanceText(context))
        binding.actionView.setActionIcon(DrawableIds.ic_open_navigation_black_secondary)
        val routing = dataItem.poiInfo.distanceInfo?.asRoutingDistance()?.routingData

        // If any link in the chain from distanceInfo to the costing icon is null, the whole action
        // view is hidden; otherwise it is shown again, which matters for recycled holders.
        routing?.costing?.iconResId?.also {
            binding.actionView.show()
            binding.actionView.setItemIcon(it)
        } ?: binding.actionView.gone()

        if (dataItem.poiInfo.isTour) {
            binding.actionView.setSubtitle(StringIds.poi_tour_details_route_subtitle)
        } else {
            binding.actionView.setSubtitle(StringIds.poi_detail_route_subtitle)
        }

        binding.root.setOnClickListener {
            // The context must resolve to an AppCompatActivity, or the cast fails when the row is
            // tapped.
            Intent().openMap(context.findActivity() as AppCompatActivity, dataItem.poiInfo.location.toLonLat(), dataItem.poiInfo.name)
        }

    }

}
