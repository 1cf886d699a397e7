/*
 * Binds a preferred-trip row that toggles whether the item's selected segment belongs to the trip.
 * Membership is computed once from bookmarkedSegmentIds and chooses both icons and the label
 * string. A tap passes the item and its selected segment to onClick, whose type matches
 * BottomSheetDialog.actionTripBookmarkClick and its two-argument performAction.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.util.extensions.emphasize
import de.renmeno.tourset.R

import app.util.ViewHelpers

class BottomSheetPreferredTripItemVH(
    parent: ViewGroup,
    private val onClick: ((BottomSheetTripItem, TripSegment) -> Unit)? = null
) : TypedViewHolder<BottomSheetPreferredTripItem>(R.layout.element_shared_bottomsheet_trip_preferred, parent) {

    override fun bind(dataItem: BottomSheetPreferredTripItem) {
        itemView.findViewById<TextView>(id.tvActionText).text = dataItem.trip.tripTitle

        // A null bookmarkedSegmentIds counts as not in the trip.
        val isSelectedSegmentInTrip = dataItem.bookmarkedSegmentIds?.contains(dataItem.selectedSegment.id) == true
        // Briefcase icon: yellow when the segment is already in the trip, black otherwise.
        ViewHelpers.setImageDrawable(
            view = itemView.findViewById<AppCompatImageView>(id.ivActionIcon),
            drawable = ContextCompat.getDrawable(
                context,
                if (isSelectedSegmentInTrip) R.drawable.ic_briefcase_yellow_primary
                else R.drawable.ic_briefcase_black_secondary
            )
        )
        // Example: segment id present in bookmarkedSegmentIds shows the remove icon; absent or
        // null list shows the add icon.
        ViewHelpers.setImageDrawable(
            view = itemView.findViewById<AppCompatImageView>(id.ivAddRemoveIcon),
            drawable = ContextCompat.getDrawable(
                context,
                if (isSelectedSegmentInTrip) R.drawable.ic_preferred_trip_remove
                else R.drawable.ic_preferred_trip_add
            )
        )
        // Same membership test picks the remove or add wording, so icons and label always agree.
        val addRemoveStringRes =
            if (isSelectedSegmentInTrip) R.string.trip_bottom_sheet_remove_from_segment
            else R.string.trip_bottom_sheet_add_to_segment
        // getString fills the chosen format with the segment's locationName; emphasize then styles
        // the result using the black_primary color.
        val emphasize = context.getString(addRemoveStringRes, dataItem.selectedSegment.locationName)
            .emphasize(ContextCompat.getColor(context, R.color.black_primary), 1, 1.1f)
        itemView.findViewById<TextView>(id.tvActionText).text = emphasize
        itemView.setOnClickListener {
            // selectedSegment is read at tap time, so a later change to that var is what the
            // callback receives.
            onClick?.invoke(dataItem, dataItem.selectedSegment)
        }
    }
}
