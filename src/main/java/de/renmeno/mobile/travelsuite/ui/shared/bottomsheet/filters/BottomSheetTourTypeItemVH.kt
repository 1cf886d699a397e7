/*
 * Shows the tour-type filter as a result-count line, a progress indicator, and one checkbox for
 * each entry in TourFilterType.LIST. A full bind creates the checkboxes, keeps them in checkBoxes,
 * and stores the item in mData. Partial binds, chosen by the payload from getPayload, reuse those
 * checkboxes. Toggling a checkbox rebuilds the selected-type list from mData, writes the copy back
 * to mData, and passes the new TourTypeFilterItem to onChange, so several toggles build on each
 * other before the next bind arrives.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.appcompat.view.ContextThemeWrapper

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.data.filters.TourFilterType
import de.renmeno.mobile.travelsuite.data.filters.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters.BottomSheetTourTypeItem.Companion.PAYLOAD_NUM_OF_TOURS_CHANGED
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters.BottomSheetTourTypeItem.Companion.PAYLOAD_SELECTIONS_CHANGED
import de.renmeno.mobile.travelsuite.util.extensions.setPaddingDimen
import de.renmeno.tourset.R

import app.util.ViewHelpers

import java.util.ArrayList

import kotlinx.android.synthetic.main.element_shared_bottomsheet_checkbox.view.*

/**
 * show a list of checkboxes.
 * The checkboxes are created dynamically.
 */
class BottomSheetTourTypeItemVH(
    parent: ViewGroup,
    val onChange: (TourTypeFilterItem) -> Unit
) :
    TypedViewHolder<BottomSheetTourTypeItem>(R.layout.element_shared_bottomsheet_checkbox, parent) {

    private var mData: BottomSheetTourTypeItem? = null
    private var checkBoxes: MutableList<CheckBox>? = null

    // The new state comes from mData rather than from isChecked. The type is removed if present
    // and added if absent.
    fun setCheckBoxListener(checkBox: CheckBox, tourFilterType: TourFilterType) {
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            mData?.let { nonNullData ->
                val newTypesList = nonNullData.tourTypeFilterItem.tourFilterTypes.toMutableList()
                if (newTypesList.contains(tourFilterType)) {
                    newTypesList.remove(tourFilterType)
                } else {
                    newTypesList.add(tourFilterType)
                }
                // Writing the copy back means a second toggle starts from the first toggle's
                // result, not from the originally bound item.
                mData = nonNullData.copy(tourTypeFilterItem = TourTypeFilterItem(newTypesList))
                onChange(mData!!.tourTypeFilterItem)
            }
        }
    }

    // Delegates to the item so that adapters can pass a payload to the partial bind.
    override fun getPayload(oldItem: BottomSheetTourTypeItem, newItem: BottomSheetTourTypeItem): String? {
        return oldItem.getPayload(newItem)
    }

    override fun bind(dataItem: BottomSheetTourTypeItem) {
        ViewHelpers.setVisible(itemView.uiProgress, dataItem.loading)
        mData = dataItem
        checkBoxes = ArrayList()

        // one line to show the number of filtered tours
        val numOfToursText = context.resources.getQuantityString(
            R.plurals.x_results, dataItem.numOfTours,
            dataItem.numOfTours
        )
        itemView.tvNumOfFilteredTours.text = context.getString(R.string.place_filter_num_of_tours, numOfToursText)

        // one checkbox for each tour filter type
        TourFilterType.LIST.forEach { tourFilterType ->
            val themedContext = ContextThemeWrapper(context, R.style.AdacCheckbox)
            // The tag holds the enum name, which the partial bind later uses to map each checkbox
            // back to its TourFilterType.
            val checkBox = CheckBox(themedContext).apply {
                text = context.getString(tourFilterType.textRes)
                isChecked = dataItem.tourTypeFilterItem.tourFilterTypes.contains(tourFilterType)
                tag = tourFilterType.name
                setPaddingDimen(R.dimen.margin_large, R.dimen.margin_medium)
            }
            (itemView as LinearLayout).addView(checkBox)
            setCheckBoxListener(checkBox, tourFilterType)
            checkBoxes?.add(checkBox)
        }
    }

    // The progress visibility is updated for every payload, and that is all a loading-state change
    // receives. The count text is only rewritten while not loading.
    override fun bind(dataItem: BottomSheetTourTypeItem, payload: String) {
        mData = dataItem
        ViewHelpers.setVisible(itemView.uiProgress, dataItem.loading)
        if (payload == PAYLOAD_SELECTIONS_CHANGED) {
            if (!dataItem.loading) {
                val numOfToursText = context.resources.getQuantityString(
                    R.plurals.x_results, dataItem.numOfTours,
                    dataItem.numOfTours
                )
                itemView.tvNumOfFilteredTours.text = context.getString(R.string.place_filter_num_of_tours, numOfToursText)
            }
            // Each listener is detached before isChecked is set, so the programmatic change does
            // not fire onChange or flip mData. It is then reattached.
            checkBoxes?.forEach { checkBox ->
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = dataItem.tourTypeFilterItem.tourFilterTypes
                    .any { it.name == checkBox.tag }

                // This uses first, so a tag that matches no entry in TourFilterType.LIST throws.
                TourFilterType.LIST.first { it.name == checkBox.tag }.let { tourFilterType ->
                    setCheckBoxListener(checkBox, tourFilterType)
                }
            }
        } else if (payload == PAYLOAD_NUM_OF_TOURS_CHANGED) {
            // Only the count text changes here. The checkbox states are left as they are.
            if (!dataItem.loading) {
                val numOfToursText = context.resources.getQuantityString(
                    R.plurals.x_results, dataItem.numOfTours,
                    dataItem.numOfTours
                )
                itemView.tvNumOfFilteredTours.text = context.getString(R.string.place_filter_num_of_tours, numOfToursText)
            }
        }
    }
}
