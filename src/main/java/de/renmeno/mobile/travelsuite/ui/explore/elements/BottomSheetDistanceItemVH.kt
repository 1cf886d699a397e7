/*
 * Binds one distance row, made of a description, a seek bar and a kilometre label. The description
 * names the location when one is given. Seek bar progress is offset by 3 from the distance in both
 * directions. Each progress change updates the label and reports a new DistanceFilterItem through
 * onChanged.
 */
package de.renmeno.mobile.travelsuite.ui.explore.elements

import android.widget.SeekBar
import de.renmeno.mobile.travelsuite.databinding.ElementSharedBottomsheetDistanceBinding
import de.renmeno.mobile.travelsuite.data.filters.model.DistanceFilterItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.adjustMinWidthForText
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.makeTextBold
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper
import resources.R
import app.diff.BindingViewHolder

class BottomSheetDistanceItemVH(
    binding: ElementSharedBottomsheetDistanceBinding,
    private val onChanged: ((DistanceFilterItem) -> Unit)?,
    private val locationText: String?,
) : BindingViewHolder(binding) {

    /**
     * Any item that is not a DistanceFilterItem, including null, fails this cast with an
     * exception.
     */
    override fun bind(item: Any?) {
        bind(item as DistanceFilterItem)
    }

    /**
     * The label's minimum width is set from the 100 km text, the widest value, so the label keeps
     * its width while dragging. The listener is installed before progress is set, so the initial
     * assignment can already report the starting distance. For example, distance 25 becomes
     * progress 22.
     */
    fun bind(dataItem: DistanceFilterItem) {
        if (locationText != null) {
            (binding as ElementSharedBottomsheetDistanceBinding).uiDistanceDescription.text =
                context.getString(R.string.explore_filter_distance_desc_location, locationText)
        } else {
            (binding as ElementSharedBottomsheetDistanceBinding).uiDistanceDescription.text =
                context.getString(R.string.explore_filter_distance_desc_no_location)
        }
        (binding as ElementSharedBottomsheetDistanceBinding).uiDistanceDescription.makeTextBold(context)
        // Progress 0..97 stands for distances 3..100
        (binding as ElementSharedBottomsheetDistanceBinding).uiDistanceSeekbar.max = 97
        (binding as ElementSharedBottomsheetDistanceBinding).uiDistanceLabel.adjustMinWidthForText(getLabelForDistance(100))
        (binding as ElementSharedBottomsheetDistanceBinding).uiDistanceLabel.text = getLabelForDistance(dataItem.distance)
        (binding as ElementSharedBottomsheetDistanceBinding).uiDistanceSeekbar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

            // Maps progress back to distance: progress 0 gives 3 and progress 97 gives 100. It
            // fires for programmatic changes too, since fromUser is not checked.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val currentLabel = progress.plus(3)
                (binding as ElementSharedBottomsheetDistanceBinding).uiDistanceLabel.text = getLabelForDistance(currentLabel)
                onChanged?.invoke(DistanceFilterItem(currentLabel))
            }
        })
        (binding as ElementSharedBottomsheetDistanceBinding).uiDistanceSeekbar.progress =
            dataItem.distance.minus(3)
        // Hand touches to the seek bar so the parent doesn't take over the drag
        (binding as ElementSharedBottomsheetDistanceBinding).uiSeekbarTouchInterceptor.setOnTouchListener { view, event ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            (binding as ElementSharedBottomsheetDistanceBinding).uiDistanceSeekbar.onTouchEvent(event)
            // Consuming the event keeps the rest of the gesture coming to this view.
            true
        }
    }

    /**
     * Creates a new LocalizationHelper on each call to format the distance in kilometres.
     */
    private fun getLabelForDistance(distance: Int): String {
        return LocalizationHelper(context).getLocalizedDistanceStringKm(distance)
    }
}
