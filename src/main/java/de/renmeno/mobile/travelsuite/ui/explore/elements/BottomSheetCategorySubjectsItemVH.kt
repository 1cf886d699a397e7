/*
 * Binds a `CategoryFilterItem` into a radio group with one button per subject in
 * `CategoryFilterSubject.LIST`. A pick reports that subject through `onChanged`.
 */
package de.renmeno.mobile.travelsuite.ui.explore.elements

import app.ui.binding.BottomSheetRadioBinding
import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterSubject
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetRadioButton
import core.base.ui.adapter.BindingViewHolder

class BottomSheetCategorySubjectsItemVH(binding: BottomSheetRadioBinding, private val onChanged: ((CategoryFilterSubject) -> Unit)?) : BindingViewHolder<CategoryFilterItem, BottomSheetRadioBinding>(binding) {

    override fun bind(dataItem: CategoryFilterItem) {
        val choices = mutableListOf<BottomSheetRadioButton>()
        CategoryFilterSubject.LIST.forEach { s ->
            choices.add(BottomSheetRadioButton(s.textRes, s === dataItem.subject, { onChanged?.invoke(s) }))
        }
        binding.radioGroup.addRadioButtons(choices)
    }
}
