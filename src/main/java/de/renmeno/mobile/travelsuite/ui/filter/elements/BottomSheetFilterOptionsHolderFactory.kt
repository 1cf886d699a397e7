/*
 * Builds the checkbox view holders for the sheet's options item. Each one inflates the layout
 * without attaching it, since the list adds the row itself. Each change reported by a holder first
 * becomes the dialog's filterItem and is then forwarded to onChange. As a result, the filter saved
 * on dismiss is the last one edited.
 */
package de.renmeno.mobile.travelsuite.ui.filter.elements

import android.view.LayoutInflater
import android.view.ViewGroup
import app.listing.ListItem
import app.resources3.LayoutIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementSharedBottomsheetCheckboxBinding
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilterOption
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter

class BottomSheetFilterOptionsHolderFactory<V : BaseFilterOption, F : BaseMultiChoiceFilter<V>>(
    itemClass: Class<*>,
    private val dialog: BottomSheetFilterOptionsDialog<V, F>,
) : ViewHolderFactory(itemClass) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.element_shared_bottomsheet_checkbox, parent, false)
        return asBaseViewHolder(BottomSheetFilterOptionsVH(
            ElementSharedBottomsheetCheckboxBinding.bind(view)
        ) { filter: F ->
            dialog.filterItem = filter
            dialog.onChange?.invoke(filter)
        })
    }
}
