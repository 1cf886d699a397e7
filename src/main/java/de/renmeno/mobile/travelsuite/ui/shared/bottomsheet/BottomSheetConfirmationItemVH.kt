/*
 * Binds a confirmation-sheet row to a BottomSheetConfirmationView. Each optional button-text
 * resource on the item decides whether its button shows and what it reads. Both button taps are
 * forwarded to onConfirmed as true or false.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import app.diff.BindingViewHolder
import app.ui.binding.ConfirmationSheetBinding
import app.util.ViewHelpers

class BottomSheetConfirmationItemVH(
    binding: ConfirmationSheetBinding,
    val onConfirmed: (Boolean) -> Unit
) : BindingViewHolder(binding) {

    fun bind(dataItem: BottomSheetConfirmationItem) {
        // The binding is cast to ConfirmationSheetBinding, so this holder works only with that
        // layout.
        with(binding as ConfirmationSheetBinding) {
            confirmationView.setButtonPadding(bottom = 0)

            // The secondary button is the confirm button of BottomSheetConfirmationView, so the
            // positive text drives it; a null resource hides it and leaves its previous text
            // unchanged.
            with(confirmationView.binding.secondaryButton) {
                ViewHelpers.setVisible(this, dataItem.positiveButtonTextRes != null)
                dataItem.positiveButtonTextRes?.let {
                    confirmationView.setConfirmButtonText(this@BottomSheetConfirmationItemVH.context.getString(it))
                }
            }
            with(confirmationView.binding.primaryButton) {
                ViewHelpers.setVisible(this, dataItem.negativeButtonTextRes != null)
                dataItem.negativeButtonTextRes?.let {
                    confirmationView.setCancelButtonText(this@BottomSheetConfirmationItemVH.context.getString(it))
                }
            }

            // Reassigned on each bind; cancel reports false and confirm reports true through the
            // one onConfirmed handler.
            confirmationView.cancelCallback = { onConfirmed(false) }
            confirmationView.confirmCallback = { onConfirmed(true) }
        }
    }

    /**
     * Generic entry point from the adapter; a null item or an item of another type throws on the
     * cast.
     */
    override fun bind(dataItem: Any?) {
        bind(dataItem as BottomSheetConfirmationItem)
    }
}
