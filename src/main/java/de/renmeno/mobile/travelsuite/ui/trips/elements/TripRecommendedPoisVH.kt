/*
 * Binds the recommended places row. Its title and icon are fixed, its subtitle states how many
 * POIs the item holds, and a tap passes the bound item to the optional callback.
 */
package de.renmeno.mobile.travelsuite.ui.trips.elements

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.R
import de.renmeno.tourset.R as TourR

class TripRecommendedPoisVH(
    private val parent: ViewGroup,
    val onClick: ((TripRecommendedPoisItem) -> Unit)?
) : TypedViewHolder<TripRecommendedPoisItem>(TourR.layout.element_trip_recommended_pois, parent) {
    override fun bind(dataItem: TripRecommendedPoisItem) {
        itemView.findViewById<AppCompatTextView>(R.id.uiTitle).text = context.getString(TourR.string.trip_recommended_pois_title)
        itemView.findViewById<AppCompatImageView>(R.id.uiIcon).setImageResource(TourR.drawable.ic_recommended)
        // The size is passed twice. The first value picks the plural form and the second fills the
        // number into the text, so three POIs use the "other" form and show 3.
        itemView.findViewById<AppCompatTextView>(R.id.uiSubtitle).text = context.resources.getQuantityString(
            TourR.plurals.x_saved_places,
            dataItem.pois.size,
            dataItem.pois.size
        )
        // If onClick is null, the row still gets a listener, but tapping it does nothing.
        itemView.setOnClickListener {
            onClick?.invoke(dataItem)
        }
    }
}
