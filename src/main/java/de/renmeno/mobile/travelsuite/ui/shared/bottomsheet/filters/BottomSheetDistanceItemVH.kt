/*
 * Binds the distance filter row: a seekbar whose progress of 0..97 is shifted by 3 to give
 * distances of 3 to 100, a label for the current distance, and a bold description that names the
 * location when one is passed in. Each progress change rewrites the label and reports a new
 * DistanceFilterItem through the optional onChanged callback. A separate touch view forwards its
 * events to the seekbar and stops the parent from taking over the gesture.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import android.view.ViewGroup
import android.widget.SeekBar

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.data.filters.DistanceFilterItem
import de.renmeno.mobile.travelsuite.util.extensions.adjustMinWidthForText
import de.renmeno.mobile.travelsuite.util.extensions.makeTextBold
import de.renmeno.mobile.travelsuite.util.helper.LocalizationHelper
import de.renmeno.tourset.R

import kotlinx.android.synthetic.main.element_shared_bottomsheet_distance.view.*

/**
 * the distance content of the distance filter
 */
class BottomSheetDistanceItemVH(
    parent: ViewGroup,
    private val onChanged: ((DistanceFilterItem) -> Unit)?,
    private val locationText: String?
) :
    TypedViewHolder<DistanceFilterItem>(R.layout.element_shared_bottomsheet_distance, parent) {

    // Wraps the localized kilometre string for the distance in the "plus x" template, so the same
    // text is used for sizing and for display.
    fun getLabelForDistance(distance: Int): String =
        context.getString(
            R.string.explore_filter_distance_plus_x,
            LocalizationHelper(context).getLocalizedDistanceStringKm(distance)
        )

    override fun bind(dataItem: DistanceFilterItem) {
        if (locationText != null) {
            itemView.uiDistanceDescription.text =
                context.getString(R.string.explore_filter_distance_desc_location, locationText)
        } else {
            itemView.uiDistanceDescription.text = context.getString(R.string.explore_filter_distance_desc_no_location)
        }
        itemView.uiDistanceDescription.makeTextBold()

        itemView.uiDistanceSeekbar.max = 97 // to make it the 3..100 range
        // The min width comes from the label for 100, the largest value the seekbar can reach.
        itemView.uiDistanceLabel.adjustMinWidthForText(getLabelForDistance(100))
        itemView.uiDistanceLabel.text = getLabelForDistance(dataItem.distance)
        itemView.uiDistanceSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Example: progress 0 gives 3, and progress 97 gives 100.
                val newDistance = progress + 3 // to make it the 3..100 range
                itemView.uiDistanceLabel.text = getLabelForDistance(newDistance)
                onChanged?.invoke(DistanceFilterItem(newDistance))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // ignore
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // ignore
            }
        })
        // The listener is already attached, so this assignment can fire onProgressChanged with
        // fromUser false and report the bound distance through onChanged.
        itemView.uiDistanceSeekbar.progress = dataItem.distance - 3 // to make it the 3..100 range
        // Blocks the parent from intercepting, hands the event to the seekbar, and returns true to
        // consume it.
        itemView.uiSeekbarTouchInterceptor.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            itemView.uiDistanceSeekbar.onTouchEvent(event)
            true
        }
    }

}
