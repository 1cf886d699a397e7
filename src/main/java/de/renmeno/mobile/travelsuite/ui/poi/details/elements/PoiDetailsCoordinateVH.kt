/*
 * Shows a coordinate item as one title line: the latitude and longitude in degrees, each followed
 * by a compass letter.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.ActionFrameBinding
import app.security.formatDegrees

class PoiDetailsCoordinateVH(binding: ActionFrameBinding) : BindingViewHolder<PoiDetailsCoordinateItem, ActionFrameBinding>(binding) {

    override fun bind(dataItem: PoiDetailsCoordinateItem) {
        binding.actionView.apply {
            val coordinate = dataItem.latLon
            // The split yields the four letters N, S, E, W in that order; no trailing empty piece
            // exists, so dropLastWhile removes nothing.
            val cardinalDirections = "N/S/E/W".split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            // Only values above zero get N or E. Zero and negatives get S or W, so latitude -33.9
            // and longitude 18.4 show S and E, and latitude 0.0 shows S.
            setTitle(
                title = "${formatDegrees(coordinate.latitude)} ${if (coordinate.latitude > 0) cardinalDirections[0] else cardinalDirections[1]}" +
                        ", " +
                        "${formatDegrees(coordinate.longitude)} ${if (coordinate.longitude > 0) cardinalDirections[2] else cardinalDirections[3]}"
            )
        }
    }
}
