/*
 * Builds the view holder for the OK row of the filter options sheet by inflating its binding into
 * the parent; the row's action dismisses the given dialog, and that dialog's onDismiss then hands
 * the current filter to its save callback.
 */
package de.renmeno.mobile.travelsuite.ui.filter.elements

import android.view.LayoutInflater
import android.view.ViewGroup
import app.listing.ListItem
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.ConfirmationSheetBinding
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetConfirmationItemVH

class BottomSheetConfirmationHolderFactory(
    itemClass: Class<*>,
    private val dialog: BottomSheetFilterOptionsDialog<*, *>,
) : ViewHolderFactory(itemClass) {
    override fun build(parent: ViewGroup): BaseViewHolder = BottomSheetConfirmationItemVH(
        ConfirmationSheetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
    ) { dialog.dismiss() }
}
