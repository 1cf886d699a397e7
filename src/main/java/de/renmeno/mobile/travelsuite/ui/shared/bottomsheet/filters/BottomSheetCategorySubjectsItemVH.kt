/*
 * Turns every subject in CategoryFilterSubject.LIST into a radio button with that subject's text
 * resource. Only the button whose subject equals the item's current subject starts checked. The
 * buttons are added to the group in the layout, in list order. Each button's action reports its
 * own subject through the optional onChanged callback.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.mobile.travelsuite.data.filters.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.CategoryFilterSubject
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetRadioButton
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetRadioGroup
import de.renmeno.tourset.R

class BottomSheetCategorySubjectsItemVH(parent: ViewGroup, val onChanged: ((CategoryFilterSubject) -> Unit)?) :
    TypedViewHolder<CategoryFilterItem>(R.layout.element_shared_bottomsheet_radio_group, parent) {

    override fun bind(dataItem: CategoryFilterItem) {
        val radioButtons = CategoryFilterSubject.LIST.map { x ->
            BottomSheetRadioButton(x.textRes, dataItem.subject == x) {
                onChanged?.invoke(x)
            }
        }.toMutableList()
        itemView.findViewById<BottomSheetRadioGroup>(id.uiCategoryRadioGroup).addRadioButtons(radioButtons)
    }
}
