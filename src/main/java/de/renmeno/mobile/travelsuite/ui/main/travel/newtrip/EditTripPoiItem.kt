/*
 * Shows one trip segment in a list row, with its name, optional country and date, marks the date
 * field when the segment requests validation, and passes remove and date taps to callbacks set by
 * the owner.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel.newtrip

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.shared.elements.VerificationData
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.tourset.R
import kotlinx.android.synthetic.main.element_edit_trip_poi_item.view.*

class EditTripPoiItem(parent: ViewGroup) : TypedViewHolder<TripSegment>(R.layout.element_edit_trip_poi_item, parent) {

    // While null, taps on the remove icon do nothing.
    var onTripPoiRemove: ((tripPoi: TripSegment) -> Unit)? = null

    var onTripPoiDateSelect: ((tripPoi: TripSegment) -> Unit)? = null

    override fun bind(dataItem: TripSegment) {
        itemView.tvTripPoiName?.text = dataItem.locationName

        // Rows are recycled, so a null country explicitly hides any location line left from an
        // earlier segment.
        dataItem.country?.let {
            itemView.tvTripPoiLocation?.apply {
                makeVisible()
                text = it
            }
        } ?: itemView.tvTripPoiLocation?.apply {
            makeGone()
        }

        itemView.etTripPoiDate?.text = dataItem.tripDate()

        // Clearing first stops verifications piling up each time the row is bound again.
        itemView.etTripPoiDate?.verifications?.clear()
        if (dataItem.shouldValidate) {
            // The check itself always passes; verifyContent(true) shows the error state of the field
            itemView.etTripPoiDate?.verifications?.add(VerificationData({ true }, R.string.trip_edit_segment_timeframe_empty_error))
            itemView.etTripPoiDate?.verifyContent(true)
        }

        // Listeners are set again on each bind so that taps report the segment now shown.
        itemView.ivTripPoiRemove?.setOnClickListener {
            onTripPoiRemove?.invoke(dataItem)
        }

        itemView.etTripPoiDate?.setOnClickListener {
            onTripPoiDateSelect?.invoke(dataItem)
        }
    }
}
