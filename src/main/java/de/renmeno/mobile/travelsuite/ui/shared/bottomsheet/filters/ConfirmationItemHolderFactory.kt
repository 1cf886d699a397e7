/*
 * Builds the confirmation holder for the distance dialog. On confirm it passes the dialog's
 * current filterItem to the dialog's callback, if both are set; on either button it then dismisses
 * the dialog.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

/**
 * Factory build filter confirmation item holder.
 */
class ConfirmationItemHolderFactory(
        clazz: Class<BottomSheetConfirmationItem>,
        private val dialog: BottomSheetDistanceDialog
) :
        TypedViewHolderFactory<BottomSheetConfirmationItem>(clazz) {

    override fun build(parent: ViewGroup): TypedViewHolder<BottomSheetConfirmationItem> {
        return BottomSheetConfirmationItemVH(
                parent,
                onConfirmed = { result ->
                    if (result) dialog.filterItem?.let { dialog.callback?.invoke(it) }
                    dialog.dismiss()
                }
        )
    }
}
